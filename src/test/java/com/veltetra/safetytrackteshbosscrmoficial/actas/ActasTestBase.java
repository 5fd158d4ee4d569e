package com.veltetra.safetytrackteshbosscrmoficial.actas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.fenroren.spinner.Spinner;
import com.google.gson.JsonObject;
import com.veltetra.safetytrackteshbosscrmoficial.AppTestBase;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Steps a user takes on the COP minutes screens: fields, ratings, commitments turned into PQR, dialogs. */
public abstract class ActasTestBase extends AppTestBase {

    /** Types into the TextInputLayout with this id (list rows may reuse the id on other views). */
    protected void escribir(View raiz, int id, String texto) {
        campo(raiz, id).getEditText().setText(texto);
    }

    private TextInputLayout campo(View v, int id) {
        return (TextInputLayout) buscar(v, x -> x instanceof TextInputLayout && x.getId() == id);
    }

    protected void elegir(View raiz, int spinner, int posicion) {
        ((Spinner) raiz.findViewById(spinner)).select(posicion);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected View fila(Activity a, int lista, int posicion) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) a.findViewById(lista)).findViewHolderForAdapterPosition(posicion).itemView;
    }

    /** Taps the n-th button of the row's MultiStateToggleButton. */
    protected void calificar(View fila, int boton) {
        ((ViewGroup) fila.findViewById(R.id.idMultiToggleCalificacion)).getChildAt(boton).performClick();
    }

    /** The commitment row's "PQR" box, then type, department, dependency and priority in the PQR dialog. */
    protected void convertirEnPqr(Activity a, int lista) {
        fila(a, lista, 0).findViewById(R.id.idCheckBoxPqr).performClick();
        View d = dialogo().getWindow().getDecorView();
        elegir(d, R.id.idSpinerTipoRequerimiento, 1);
        elegir(d, R.id.idSpinerDepartamento, 0);
        elegir(d, R.id.idSpinnerDependencia, 1);
        elegir(d, R.id.idSpinnerPrioridad, 2);
        d.findViewById(R.id.idBtnAgregar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Dialog dialogo() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    protected void aceptar() {
        tocar(dialogo().getWindow().getDecorView(), app.getString(R.string.aceptar));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String archivos(List<JsonObject> subidas) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject o : subidas) sb.append(o.get("files")).append(' ');
        return sb.toString();
    }
}
