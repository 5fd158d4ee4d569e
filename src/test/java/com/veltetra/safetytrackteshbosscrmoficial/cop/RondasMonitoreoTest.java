/*
 * Covers the monitoring-round screen. A faked GPS fix is reverse geocoded into the address field,
 * the form is filled through a multi-select dialog, and the round is posted to cop/monitoreo. A
 * second activity, built from the first one's intent, sends another round with no verification
 * items. The last test checks the empty-observations validation.
 */
package com.veltetra.safetytrackteshbosscrmoficial.cop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;

import com.fenroren.spinner.Spinner;
import com.google.gson.JsonObject;
import com.veltetra.safetytrackteshbosscrmoficial.AppTestBase;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Rondas_Monitoreo.View.ActivityRondasMonitoreo;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RondasMonitoreoTest extends AppTestBase {

    @Test
    public void fillsTheAddressByGeocodeAndSendsTheRound() throws Exception {
        Location aqui = new Location(LocationManager.GPS_PROVIDER);
        aqui.setLatitude(3.4516);
        aqui.setLongitude(-76.532);
        aqui.setTime(System.currentTimeMillis());
        // The last known GPS fix must be set before the screen opens, because the address lookup
        // is expected to run from it on launch. The same coordinates reappear as the latlng query
        // asserted below.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, aqui);
        ActivityRondasMonitoreo a = abrir("Rondas de Monitoreo", ActivityRondasMonitoreo.class);
        EditText direccion = a.findViewById(R.id.idEditTextDireccion);
        // The geocode answer arrives asynchronously, so the test polls for up to ten seconds
        // instead of reading the field at once.
        assertTrue(esperar(() -> "Avenida 6N # 23-10".equals(direccion.getText().toString()), 10000));
        assertEquals("3.4516,-76.532", recibido("json").getAsJsonObject("query").get("latlng").getAsString());

        ((Spinner) a.findViewById(R.id.idSpinnerProyecto)).select(0);
        ((Spinner) a.findViewById(R.id.idSpinnerSede)).select(1);
        ((Spinner) a.findViewById(R.id.idSpinnerTipoVisita)).select(1);
        Spinner verificacion = a.findViewById(R.id.idMultiSpinnerVerificacionEstado);
        verificacion.performClick();
        // The multi-select spinner shows its choices in a dialog. Positions 0 and 2 are ticked
        // here and come back as ids 1 and 3 in verificacionEstado.
        Dialog lista = ShadowDialog.getLatestDialog();
        ListView items = (ListView) buscar(lista.getWindow().getDecorView(), v -> v instanceof ListView);
        items.performItemClick(null, 0, 0);
        items.performItemClick(null, 2, 2);
        lista.dismiss();
        ((EditText) a.findViewById(R.id.idEditTextObservaciones)).setText("Ronda sin novedad");
        // Waiting until the city spinner shows the expected city ensures the sede's dependent data
        // has loaded before Enviar is tapped.
        assertTrue(esperar(() -> "Bogotá".contentEquals(((Spinner) a.findViewById(R.id.idSpinnerCiudad)).getText()), 10000));
        buscar(a.getWindow().getDecorView(), "Enviar").performClick();

        JsonObject r = recibido("cop/monitoreo");
        assertEquals("1", r.get("idCliente").getAsString());
        assertEquals("2", r.get("idSede").getAsString());
        assertEquals("1", r.get("idCiudad").getAsString());
        // The address checked here differs from the geocoded text asserted above, so a later step
        // of the form is expected to replace it.
        assertEquals("Carrera 13 # 57-20", r.get("direccion").getAsString());
        assertEquals("2", r.get("idTipoVisita").getAsString());
        assertEquals("[{\"IdVerificacioEstado\":\"1\"},{\"IdVerificacioEstado\":\"3\"}]", r.get("verificacionEstado").toString());
        assertEquals("Ronda sin novedad", r.get("Observaciones").getAsString());

        // A fresh activity started from the same intent begins with no verification items ticked.
        ActivityRondasMonitoreo b = Robolectric.buildActivity(ActivityRondasMonitoreo.class, a.getIntent()).setup().get();
        ((Spinner) b.findViewById(R.id.idSpinnerProyecto)).select(1);
        ((Spinner) b.findViewById(R.id.idSpinnerSede)).select(0);
        ((Spinner) b.findViewById(R.id.idSpinnerTipoVisita)).select(0);
        ((EditText) b.findViewById(R.id.idEditTextObservaciones)).setText("Segunda ronda");
        assertTrue(esperar(() -> "Cali".contentEquals(((Spinner) b.findViewById(R.id.idSpinnerCiudad)).getText()), 10000));
        buscar(b.getWindow().getDecorView(), "Enviar").performClick();
        // Two bodies on the route confirm that the second send happened. recibido must then return
        // the latest body, since the first carried two entries and this check expects none.
        assertTrue(esperar(() -> backend.received("cop/monitoreo").size() == 2, 15000));
        assertEquals(0, recibido("cop/monitoreo").getAsJsonArray("verificacionEstado").size());
    }

    @Test
    public void emptyObservationsAreNamed() throws Exception {
        ActivityRondasMonitoreo a = abrir("Rondas de Monitoreo", ActivityRondasMonitoreo.class);
        buscar(a.getWindow().getDecorView(), "Enviar").performClick();
        assertTrue(textoDialogo().contains("El campo Observaciones está vacío."));
        assertEquals("Campo Obligatorio", ((EditText) a.findViewById(R.id.idEditTextObservaciones)).getError().toString());
    }
}
