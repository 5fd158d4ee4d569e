/*
 * Binds one ElementoModel row: its name and a three-state toggle whose position is stored in the
 * model as a response code. Choosing the middle state opens a modal dialog that requires an
 * observation and a photo. The photo is requested through Listener.onclickTomarFotografia, and the
 * host is told to refresh the row through onClickActualizaradapter. Items that already have a
 * photo show a detail icon, which opens a read-only copy of the same dialog. The toggle writes
 * straight into the bound model, so the model outlives the row.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.ControlVehiculo.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Menu.other.CircleTransform;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.ControlVehiculo.Pojo.ElementoModel;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.honorato.multistatetogglebutton.MultiStateToggleButton;

public class ViewHolderElemento extends RecyclerView.ViewHolder {

    CardView mainLayout;
    TextView tvNombre;
    MultiStateToggleButton mstbEstado;
    Listener listener;
    ElementoModel item;
    Context context;
    int pos;

    ImageView ivDetalle;

    /**
     * Both dialog builders assign these fields, and the button listeners read them when clicked,
     * so they always refer to whichever dialog this holder inflated last.
     */
    View alertLayout;
    AlertDialog dialog;

    EditText Observaciones;
    LinearLayout SeccionFoto;
    ImageView ivFoto;
    ImageButton btnCam;
    Button btnAceptar;
    Button btncancelar;

    /**
     * Callbacks to the host, keyed by the adapter position given to setItem.
     */
    public interface Listener {
        void onClickActualizaradapter(int position);

        void onclickTomarFotografia(int pos);
    }

    public ViewHolderElemento( View itemView, Listener listener) {
        super(itemView);

        context = itemView.getContext();

        tvNombre = itemView.findViewById(R.id.idTextViewNombreParte);
        mstbEstado = itemView.findViewById(R.id.idMultiToggleEstado);
        mainLayout = itemView.findViewById(R.id.idCardViewElemento);

        ivDetalle = itemView.findViewById(R.id.idImageViewDetalle);


        this.listener=listener;
    }

    /**
     * Must be called before any dialog is opened, because every listener reads item and pos from
     * the fields set here.
     */
    public void setItem(ElementoModel item, int pos) {

        this.pos=pos;
        this.item = item;

        tvNombre.setText(item.getNombreParte());


        mstbEstado.setOnValueChangedListener(new org.honorato.multistatetogglebutton.ToggleButton.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                // Toggle index maps to response code as 0 to "1", 1 to "2" and 2 to "0". Picking
                // index 0 or 2 clears any photo data.
                if (value == 0) {
                    item.setRespuesta("1");
                    resetdatos();
                } else if (value == 1) {
                    item.setRespuesta("2");

                    // The observation dialog opens only if no photo has been taken yet, so
                    // re-selecting index 1 on a completed item changes only the code.
                    if (!item.isTomaFotografia())
                        mostrarDialog();

                } else if (value == 2) {
                    item.setRespuesta("0");
                    resetdatos();
                }
            }
        });

        // Returns 3 for an answer matching no known code, such as the "" set by cancel; the toggle
        // then has no state selected.
        if (cargarestado() != 3)
            mstbEstado.setValue(cargarestado());
        else
            mstbEstado.setValue(-1);

        // The detail icon and its label show only for items with a photo taken. The label copies
        // the icon's visibility.
        if (item.isTomaFotografia())
            ivDetalle.setVisibility(View.VISIBLE);
        else
            ivDetalle.setVisibility(View.GONE);
        itemView.findViewById(R.id.idTextViewDetalle).setVisibility(ivDetalle.getVisibility());

        ivDetalle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mostrarDialogLectura();
            }
        });

    }

    private int cargarestado() {


        // Inverse of the toggle mapping: "1" gives 0, "2" gives 1 and "0" gives 2. For example, a
        // response of "2" selects the middle state.
        int resp = item.getRespuesta().equals("1") ? 0 : item.getRespuesta().equals("2") ? 1 : item.getRespuesta().equals("0") ? 2 : 3;

        return resp;
    }

    /**
     * Reuses the entry layout with the photo section and both buttons hidden and the observation
     * disabled. It can be closed by back or an outside tap because it is cancelable.
     */
    private void mostrarDialogLectura() {

        alertLayout = LayoutInflater.from(context).inflate(R.layout.item_elemento_detalle, null);

        Observaciones = (EditText) alertLayout.findViewById(R.id.idEditTextObservaciones);
        SeccionFoto = (LinearLayout) alertLayout.findViewById(R.id.idSeccionTomarFoto);

        ivFoto = (ImageView) alertLayout.findViewById(R.id.idImageViewFoto);
        btnAceptar = (Button) alertLayout.findViewById(R.id.idBtnEnviar);

        btnCam = alertLayout.findViewById(R.id.idButtonFoto);
        btncancelar = alertLayout.findViewById(R.id.idBtnCancelar);

        SeccionFoto.setVisibility(View.GONE);
        btnAceptar.setVisibility(View.GONE);
        btncancelar.setVisibility(View.GONE);

        Observaciones.setText(item.getObservacion());
        Observaciones.setEnabled(false);

        Glide.with(context)
                .load(item.getUri())
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .override(50, 50)
                .centerCrop()
                .dontAnimate()
                .bitmapTransform(new CircleTransform(context))
                .into(ivFoto);
        ivFoto.setVisibility(View.VISIBLE);

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setView(alertLayout);
        builder.setCancelable(true);

        dialog = builder.create();
        dialog.show();

    }

    /**
     * "sinfoto.jpg" is the marker validarCampos checks to decide that no photo was taken.
     */
    private void resetdatos() {

        item.setTomaFotografia(false);
        item.setFotoNombre("sinfoto.jpg");
        item.setPath("");
        item.setUri(null);
    }

    private void mostrarDialog() {
        alertLayout = LayoutInflater.from(context).inflate(R.layout.item_elemento_detalle, null);

        Observaciones = (EditText) alertLayout.findViewById(R.id.idEditTextObservaciones);
        SeccionFoto = (LinearLayout) alertLayout.findViewById(R.id.idSeccionTomarFoto);

        ivFoto = (ImageView) alertLayout.findViewById(R.id.idImageViewFoto);
        btnAceptar = (Button) alertLayout.findViewById(R.id.idBtnEnviar);
        btncancelar = alertLayout.findViewById(R.id.idBtnCancelar);
        btnCam = alertLayout.findViewById(R.id.idButtonFoto);

        // Cancel leaves the item with no response and no photo data, then asks the host to refresh
        // this row.
        btncancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.setRespuesta("");
                resetdatos();
                dialog.dismiss();
                listener.onClickActualizaradapter(pos);
            }
        });

        // validarCampos returns true when something is missing. The observation is saved and the
        // dialog closed only when it returns false.
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!validarCampos()) {
                    item.setObservacion(Observaciones.getText().toString());
                    dialog.dismiss();
                    listener.onClickActualizaradapter(pos);
                }
            }
        });

        // A photo can be requested only after an observation is typed. The preview shows only if
        // the item is already marked as having a photo when this check runs.
        btnCam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Observaciones.getText().toString().equals("")) {
                    listener.onclickTomarFotografia(pos);

                    if (item.isTomaFotografia()) {
                        Glide.with(context)
                                .load(item.getUri())
                                .placeholder(R.drawable.logo)
                                .error(R.drawable.logo)
                                .override(50, 50)
                                .centerCrop()
                                .dontAnimate()
                                .bitmapTransform(new CircleTransform(context))
                                .into(ivFoto);
                        ivFoto.setVisibility(View.VISIBLE);
                    }
                } else {
                    Observaciones.setError("Primero Ingrese Observaciones");
                }
            }
        });

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setView(alertLayout);
        // Not cancelable, so the dialog closes only through Aceptar or Cancelar, and each of these
        // leaves the item in a defined state.
        builder.setCancelable(false);

        dialog = builder.create();
        dialog.show();
    }

    /**
     * Returns true when invalid, collecting one message per missing field. For example, an empty
     * observation with no photo gives two messages and true.
     */
    private boolean validarCampos() {
        boolean validar = false;
        List<String> campos = new ArrayList<>();

        if (Observaciones.getText().toString().length() == 0) {
            validar = true;
            campos.add("Campo Observaciones vacía.");
        }

        if (item.getFotoNombre().equals("sinfoto.jpg")) {
            validar = true;
            campos.add("Foto no Tomada.");
        }

        // The holder's context must be an Activity for this cast to succeed.
        if (validar)
            AlertDialogHelper.alertaCamposObligatorios((Activity)context, campos, null);


        return validar;
    }
}
