/*
 * Robolectric tests for the vehicle inspection form. Moving focus off the plate field looks the
 * plate up, fills brand and model, and asks for the plate when it is empty. The main test rates
 * three element rows, adds a detail with a photo through the dialog opened by the middle state,
 * takes a general photo and checks the sent JSON and the two uploads. The campo and parte helpers
 * wrap TextInputLayout access and the state toggle of an element row.
 */
package com.veltetra.safetytrackteshbosscrmoficial.cop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroren.spinner.Spinner;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veltetra.safetytrackteshbosscrmoficial.AppTestBase;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.ControlVehiculo.View.ActivityControlVehiculo;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ControlVehiculoTest extends AppTestBase {

    /**
     * The ids here name TextInputLayouts, so the inner EditText is returned for reading and
     * typing.
     */
    private EditText campo(ActivityControlVehiculo a, int id) {
        return ((TextInputLayout) a.findViewById(id)).getEditText();
    }

    /**
     * Taps the given zero-based state option on the element row at this position. The row must
     * already be laid out, or findViewHolderForAdapterPosition returns null.
     */
    private View parte(ActivityControlVehiculo a, int posicion, int estado) {
        RecyclerView partes = a.findViewById(R.id.idRecyclerViewElementos);
        ViewGroup toggle = partes.findViewHolderForAdapterPosition(posicion).itemView.findViewById(R.id.idMultiToggleEstado);
        toggle.getChildAt(estado).performClick();
        return partes;
    }

    @Test
    public void looksUpThePlateAndSendsTheInspectionWithPhotos() throws Exception {
        ActivityControlVehiculo a = abrir("Control de Vehículo", ActivityControlVehiculo.class);
        ((Spinner) a.findViewById(R.id.idSpinnerTipoVehiculo)).select(0);
        // The plate lookup runs when focus leaves the plate field, so focus moves to mileage after
        // typing; the brand then arrives asynchronously within 10 seconds.
        campo(a, R.id.idTextFieldPlaca).requestFocus();
        campo(a, R.id.idTextFieldPlaca).setText("ABC123");
        campo(a, R.id.idTextFieldKilometraje).requestFocus();
        assertTrue(esperar(() -> "Yamaha".equals(campo(a, R.id.idTextFieldMarca).getText().toString()), 10000));
        assertEquals("2021", campo(a, R.id.idTextFieldModelo).getText().toString());
        assertEquals("ABC123", recibido("cop/pre-operacional/vehiculo").getAsJsonObject("query").get("placa").getAsString());
        campo(a, R.id.idTextFieldKilometraje).setText("15300");
        campo(a, R.id.idTextFieldTecnoMecanica).setText("2027-03-01");
        campo(a, R.id.idTextFieldCambioAceite).setText("2026-12-01");
        campo(a, R.id.idTextFieldFechaExtintor).setText("2027-06-30");
        // The "SI" button is sent as Kit_Carretera "1".
        buscar(a.getWindow().getDecorView(), "SI").performClick();
        parte(a, 0, 0);
        parte(a, 1, 1);
        // State index 1 opens a detail dialog; its observation and photo are attached to that part
        // before its own send button closes it.
        View detalle = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) detalle.findViewById(R.id.idEditTextObservaciones)).setText("Luz trasera fundida");
        tomarFoto(a, detalle.findViewById(R.id.idButtonFoto));
        detalle.findViewById(R.id.idBtnEnviar).performClick();
        parte(a, 2, 2);
        campo(a, R.id.idTextFieldObservaciones).setText("Moto operativa");
        campo(a, R.id.idTextFieldHallazgo).setText("Luz trasera");
        campo(a, R.id.idTextFieldAccionCorrectiva).setText("Cambiar bombillo");
        tomarFoto(a, a.findViewById(R.id.idBtnCam));
        a.findViewById(R.id.idBtnEnviar).performClick();

        JsonObject r = recibido("cop/pre-operacional");
        assertEquals("ABC123", r.get("placa").getAsString());
        assertEquals("Yamaha", r.get("marca").getAsString());
        assertEquals("2021", r.get("modelo").getAsString());
        assertEquals("1", r.get("idTipoVehiculo").getAsString());
        assertEquals("1", r.get("Kit_Carretera").getAsString());
        JsonArray partes = r.getAsJsonArray("partesMoto");
        // State indexes map to Respuesta values: 0 to "1", 1 to "2" and 2 to "0".
        assertEquals("1", partes.get(0).getAsJsonObject().get("Respuesta").getAsString());
        JsonObject luces = partes.get(1).getAsJsonObject();
        assertEquals("2", luces.get("Respuesta").getAsString());
        assertEquals("Luz trasera fundida", luces.get("Observaciones").getAsString());
        assertEquals("0", partes.get(2).getAsJsonObject().get("Respuesta").getAsString());
        // Two uploads are expected, the part photo and the general photo; the part photo's name
        // must appear among them.
        String subidas = subirFotos(2).toString();
        assertTrue(subidas.contains(luces.get("Foto").getAsString()));
    }

    @Test
    public void anEmptyPlateAsksForIt() throws Exception {
        ActivityControlVehiculo a = abrir("Control de Vehículo", ActivityControlVehiculo.class);
        campo(a, R.id.idTextFieldPlaca).requestFocus();
        campo(a, R.id.idTextFieldKilometraje).requestFocus();
        // Leaving the plate empty and moving focus shows the prompt for the plate instead of a
        // lookup.
        assertTrue(esperar(() -> textoPantalla(a).contains("Ingrese la placa del vehículo"), 5000));
    }
}
