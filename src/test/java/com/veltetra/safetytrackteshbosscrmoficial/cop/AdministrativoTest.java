/*
 * Robolectric tests for the administrative activity form: a normal send with a photo, a send while
 * the backend is down that is stored offline and later resent by ServiceDataOffline, and the check
 * for a missing client. Fields are set through the spinners and EditTexts directly, and the
 * request and uploads are read back from the test backend.
 */
package com.veltetra.safetytrackteshbosscrmoficial.cop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fenroren.spinner.Spinner;
import com.google.gson.JsonObject;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.OfflineService.ServiceDataOffline;
import com.veltetra.safetytrackteshbosscrmoficial.AppTestBase;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Administrativo.View.ActivityAdministrativo;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdministrativoTest extends AppTestBase {

    @Test
    public void sendsTheActivityWithItsPhoto() throws Exception {
        ActivityAdministrativo a = abrir("Administrativo", ActivityAdministrativo.class);
        ((Spinner) a.findViewById(R.id.idSpinnerProyecto)).select(0);
        ((Spinner) a.findViewById(R.id.idSpinnerTipoGestion)).select(1);
        ((Spinner) a.findViewById(R.id.idSpinnerTiempoActividad)).select(1);
        ((EditText) a.findViewById(R.id.idEditTextTerceros)).setText("Proveedor de cámaras");
        ((EditText) a.findViewById(R.id.idEditTextObservaciones)).setText("Reunión con el administrador");
        // The photo button is found by its text, and tomarFoto completes the capture for it, so
        // Galeria gets one entry.
        tomarFoto(a, buscar(a.getWindow().getDecorView(), "Agregar Foto"));
        buscar(a.getWindow().getDecorView(), "Enviar").performClick();

        JsonObject r = recibido("cop/administrativo");
        assertEquals("1", r.get("idCliente").getAsString());
        // Tiempo de actividad is sent as the option's label, not an id, while the client goes out
        // as idCliente "1".
        assertEquals("Entre 1 y 4 horas", r.get("TiempoActividad").getAsString());
        assertEquals("Proveedor de cámaras", r.get("Terceros").getAsString());
        assertEquals("Reunión con el administrador", r.get("Observaciones").getAsString());
        String foto = r.getAsJsonArray("Galeria").get(0).getAsJsonObject().get("Foto").getAsString();
        // One upload is expected, and its JSON must contain the file name sent in Galeria.
        assertTrue(subirFotos(1).get(0).toString().contains(foto));
    }

    @Test
    public void whileTheServerIsDownTheFormWaitsOfflineAndIsResentLater() throws Exception {
        ActivityAdministrativo a = abrir("Administrativo", ActivityAdministrativo.class);
        ((Spinner) a.findViewById(R.id.idSpinnerProyecto)).select(1);
        ((Spinner) a.findViewById(R.id.idSpinnerTipoGestion)).select(0);
        ((Spinner) a.findViewById(R.id.idSpinnerTiempoActividad)).select(0);
        ((EditText) a.findViewById(R.id.idEditTextObservaciones)).setText("Visita sin conexión");
        // With the backend failing, the send cannot complete. The form must land in
        // BDVisitasOffiline, read with key "7", within 15 seconds, and the screen must show the
        // offline notice.
        backend.setDown(true);
        buscar(a.getWindow().getDecorView(), "Enviar").performClick();
        BDVisitasOffiline pendientes = new BDVisitasOffiline(app);
        assertTrue(esperar(() -> pendientes.getDataAllVisitas("7").size() == 1, 15000));
        assertTrue(esperar(() -> textoPantalla(a).contains("Almacenamiento Offline Activado."), 5000));

        backend.setDown(false);
        // subiendo is a static flag that can carry over from earlier work in the process; it is
        // cleared before the service is created so the resend runs from a known state.
        ServiceDataOffline.subiendo = false;
        Robolectric.buildService(ServiceDataOffline.class).create();
        JsonObject r = recibido("cop/administrativo");
        assertEquals("3", r.get("idCliente").getAsString());
        assertEquals("Visita sin conexión", r.get("Observaciones").getAsString());
        // A successful resend must also empty the pending store.
        assertTrue(esperar(() -> pendientes.getDataAllVisitas("7").isEmpty(), 15000));
    }

    @Test
    public void withoutClientItAsksForOne() throws Exception {
        ActivityAdministrativo a = abrir("Administrativo", ActivityAdministrativo.class);
        buscar(a.getWindow().getDecorView(), "Enviar").performClick();
        // With no client picked, the dialog names the missing client and the route receives
        // nothing.
        assertTrue(textoDialogo().contains("Debe Seleccionar un cliente."));
        assertTrue(backend.received("cop/administrativo").isEmpty());
    }
}
