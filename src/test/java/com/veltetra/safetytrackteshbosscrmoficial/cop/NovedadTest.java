/*
 * Robolectric tests for the novelty form: a full send with one photo, checked against the JSON
 * body on the rounds route and its single upload, and the message shown when no typification is
 * chosen. The photo test also checks that taking a photo leaves an earlier file in the camera
 * folder on disk.
 */
package com.veltetra.safetytrackteshbosscrmoficial.cop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.EditText;

import com.fenroren.spinner.Spinner;
import com.google.gson.JsonObject;
import com.veltetra.safetytrackteshbosscrmoficial.AppTestBase;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Novedad.View.ActivityNovedad;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.io.File;

import org.junit.Test;

public class NovedadTest extends AppTestBase {

    @Test
    public void sendsTheNoveltyWithItsPhoto() throws Exception {
        ActivityNovedad a = abrir("Novedad", ActivityNovedad.class);
        ((Spinner) a.findViewById(R.id.idSpinnerProyecto)).select(2);
        ((Spinner) a.findViewById(R.id.idSpinnerSede)).select(0);
        Spinner zona = a.findViewById(R.id.idSpinerZona);
        zona.select(0);
        ((Spinner) a.findViewById(R.id.idSpinnerTificacion)).select(1);
        ((Spinner) a.findViewById(R.id.idSpinnerTificacionSub)).select(0);
        ((EditText) a.findViewById(R.id.idEditTextObservaciones)).setText("Derrame de aceite en el sótano");
        // An older file, dated one minute back, is placed in the camera folder first; after the
        // photo is taken it must still exist.
        File fotoDelUsuario = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_0001.jpg");
        fotoDelUsuario.getParentFile().mkdirs();
        fotoDelUsuario.createNewFile();
        fotoDelUsuario.setLastModified(System.currentTimeMillis() - 60000);
        tomarFoto(a, buscar(a.getWindow().getDecorView(), "Agregar Foto"));
        assertTrue("an earlier photo of the camera folder stays", fotoDelUsuario.exists());
        a.findViewById(R.id.idBtnEnviar).performClick();

        JsonObject r = recibido("riesgos/rondas");
        // The novelty shares the rounds route, told apart by accion "RegistroRondas" and gestion
        // "Novedad".
        assertEquals("RegistroRondas", r.get("accion").getAsString());
        assertEquals("Novedad", r.get("gestion").getAsString());
        // Spinner position 2 is sent as cliente "2", and the first sede of that client as "3".
        assertEquals("2", r.get("cliente").getAsString());
        assertEquals("3", r.get("sede").getAsString());
        // The zone is sent as the spinner's text, and the sub-typification as its label "Derrame".
        assertEquals(zona.getText().toString(), r.get("zona").getAsString());
        assertEquals("Derrame", r.get("tipificacionsub").getAsString());
        String foto = r.getAsJsonArray("galeria").get(0).getAsJsonObject().get("fotoNombre").getAsString();
        // The single upload must contain the photo name from galeria's fotoNombre.
        assertTrue(subirFotos(1).get(0).toString().contains(foto));
    }

    @Test
    public void anUnselectedTypificationIsNamed() throws Exception {
        ActivityNovedad a = abrir("Novedad", ActivityNovedad.class);
        a.findViewById(R.id.idBtnEnviar).performClick();
        // Sending with nothing chosen names the general typification in the dialog.
        assertTrue(textoDialogo().contains("Campo Tipificación General no seleccionado."));
    }
}
