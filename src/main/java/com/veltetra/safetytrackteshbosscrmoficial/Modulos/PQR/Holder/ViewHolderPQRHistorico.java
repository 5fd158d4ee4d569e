/*
 * Shows one history entry of a request record in a list row. The constructor looks up the row's
 * views once, and setItem fills them from the item each time the row is bound. The department name
 * comes from a local lookup by the item's department ID. The attachment URL is built from two
 * values in the "ConfigServer" shared preferences, a fixed path and the item's attachment name;
 * Picasso loads it into the thumbnail, and a long press opens the same URL in a preview dialog.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Holder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDDepartamentos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.AlertDialog.AlertDialogPreLoad;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Pojo.PojoPQRHistorico;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;

public class ViewHolderPQRHistorico extends RecyclerView.ViewHolder {

    /**
     * Taken from the row view; it serves the department lookup, the preference reads and the
     * preview dialog.
     */
    private Context context;

    AppCompatTextView tvTitulo;
    TextView tvFechaRegistro, tvAccion, tvDepartamento, tvComentario;
    PojoPQRHistorico item;
    ImageView ivAnexo;
    BDDepartamentos dataDepartamento;
    /**
     * Position given to the latest setItem call.
     */
    int Pocision;

    /**
     * Name of the shared-preferences file that obtenerValor reads from.
     */
    static String PREFS_KEY = "ConfigServer";

    public ViewHolderPQRHistorico(View itemView) {
        super(itemView);

        context = itemView.getContext();
        tvTitulo = itemView.findViewById(R.id.idTextViewTitulo);
        tvFechaRegistro = itemView.findViewById(R.id.idTextviewFecha);
        tvDepartamento = itemView.findViewById(R.id.idTextviewDeparatamento);
        tvAccion = itemView.findViewById(R.id.idTextviewAccion);
        ivAnexo = itemView.findViewById(R.id.idImageViewImagen);
        tvComentario = itemView.findViewById(R.id.idTextyViewComentarios);
    }

    /**
     * Runs on every bind of a reused holder, so it overwrites every view and the long-press
     * listener. It also creates a new BDDepartamentos and GetFecha on each call.
     */
    public void setItem(final PojoPQRHistorico item, int posicion){
        this.item = item;
        this.Pocision = posicion;
        dataDepartamento = new BDDepartamentos(context);
        GetFecha fecha = new GetFecha();

        // The title shows the raw user ID after "Gestor: ", not a looked-up name.
        tvTitulo.setText("Gestor: "+item.getSec_users_ID());
        tvFechaRegistro.setText(fecha.convertSoloFecha(item.getFecha()));
        tvAccion.setText(item.getAccion());
        // The comment is parsed as HTML, so its tags display as formatting rather than as literal
        // text.
        tvComentario.setText(Html.fromHtml(item.getComentario()));
        // The numeric department ID is turned into a string because the lookup takes a string key.
        tvDepartamento.setText(dataDepartamento.ObtenerNombreDepartamento(String.valueOf(item.getDepartamentoID())));

        // The image address is SERVER, then PROJECT, then "/_lib/file/img/", then the attachment
        // name, joined with no separators added; if either setting is missing it is read as "" and
        // the load fails to the logo drawable.
        Picasso
                .get()
                .load(obtenerValor(context, "SERVER") +obtenerValor(context, "PROJECT")+"/_lib/file/img/" +
                        item.getAnexos())
                .error(R.drawable.img_logo)
                .into(ivAnexo);

        // The URL is rebuilt when the press happens, so it uses the preference values current at
        // that moment. Returning false reports the long click as not consumed.
        ivAnexo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AlertDialogPreLoad load = new AlertDialogPreLoad(context);
                load.createAlertDialogViewImages(obtenerValor(context, "SERVER") +obtenerValor(context, "PROJECT")+"/_lib/file/img/" +
                        item.getAnexos());
                load.showDialog();
                return false;
            }
        });
    }

    /**
     * Mode 0 is private mode. A key that is absent returns "".
     */
    public static String obtenerValor(Context c,
                                      String key) {
        SharedPreferences settings = c.getSharedPreferences(PREFS_KEY, 0);
        return settings.getString(key, "");
    }
}
