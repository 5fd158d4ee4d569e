/*
 * Drives the novedades report screen through its form and checks what reaches the fake backend.
 * The first test fills every field, takes a photo and taps Enviar, then reads the body recorded
 * for the cop/reporte-novedades route. The second test taps Enviar on an untouched form and reads
 * the validation dialog.
 */
package com.veltetra.safetytrackteshbosscrmoficial.cop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenroren.spinner.Spinner;
import com.google.gson.JsonObject;
import com.veltetra.safetytrackteshbosscrmoficial.AppTestBase;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Reporte_Novedades.View.ActivityReportesNovedades;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import org.junit.Test;

public class ReporteNovedadesTest extends AppTestBase {

    @Test
    public void sendsTheReportWithItsPhoto() throws Exception {
        ActivityReportesNovedades a = abrir("Reporte de Novedades", ActivityReportesNovedades.class);
        ((Spinner) a.findViewById(R.id.idSpinnerProyecto)).select(2);
        ((Spinner) a.findViewById(R.id.idSpinnerSede)).select(0);
        escribirEn(a, R.id.idEditTextColaborador, "Luis Gómez");
        escribirEn(a, R.id.idEditTextCC, "1020304050");
        ((Spinner) a.findViewById(R.id.idSpinnerNovedadPresentada)).select(1);
        escribirEn(a, R.id.idEditTextObservaciones, "Cámara 3 sin señal");
        tomarFoto(a, a.findViewById(R.id.idBtnCam));
        buscar(a.getWindow().getDecorView(), "Enviar").performClick();

        // The expected ids are fixture ids, not spinner positions. Project position 2 maps to
        // idCliente 2, but sede position 0 maps to idSede 3. idCiudad 2 is set by no control the
        // test touches, so it comes from the chosen rows.
        JsonObject r = recibido("cop/reporte-novedades");
        assertEquals("2", r.get("idCliente").getAsString());
        assertEquals("3", r.get("idSede").getAsString());
        assertEquals("2", r.get("idCiudad").getAsString());
        assertEquals("Luis Gómez", r.get("colaborador").getAsString());
        assertEquals("Daño de equipo", r.get("novedadPresentada").getAsString());
        // The photo is linked by name: the gallery entry's Foto value must appear in the single
        // upload that subirFotos(1) returns.
        String foto = r.getAsJsonArray("listGalery").get(0).getAsJsonObject().get("Foto").getAsString();
        assertTrue(subirFotos(1).get(0).toString().contains(foto));
    }

    @Test
    public void anEmptyCollaboratorIsNamed() throws Exception {
        ActivityReportesNovedades a = abrir("Reporte de Novedades", ActivityReportesNovedades.class);
        buscar(a.getWindow().getDecorView(), "Enviar").performClick();
        assertTrue(textoDialogo().contains("El campo Colaborador está vacío."));
    }
}
