/*
 * Shows PQR attachments as small round thumbnails, which Glide loads from a server address kept in
 * the ConfigServer shared preferences. Each row's URL is SERVER, then PROJECT, then the fixed
 * /_lib/file/img/ path, then the attachment name. A long press opens the full image in an
 * AlertDialogPreLoad dialog. notifyData swaps in a new list and rebinds every row.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Menu.other.CircleTransform;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.AlertDialog.AlertDialogPreLoad;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Pojo.PojoPQRAnexos;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterPQRFotos extends RecyclerView.Adapter<AdapterPQRFotos.RecyclerViewHolder>{
    /**
     * Name of the shared-preferences file that obtenerValor reads.
     */
    static String PREFS_KEY = "ConfigServer";
    List<PojoPQRAnexos> PojoPQRAnexoss = new ArrayList<>();

    public AdapterPQRFotos(List<PojoPQRAnexos> anexos) {
        this.PojoPQRAnexoss = anexos;
    }

    public void notifyData(List<PojoPQRAnexos> PojoPQRAnexoss) {
        this.PojoPQRAnexoss = PojoPQRAnexoss;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_foto_pqr, parent, false);
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {

        //Mostramos las imagenes en nuestro image view con el tamaño indicado y en centro del mismo
        Log.v("FOTO",obtenerValor(holder.context, "SERVER")+obtenerValor(holder.context, "PROJECT")+"/_lib/file/img/"+PojoPQRAnexoss.get(position).getNombre());
        // The parts are joined with no separator, so the stored values must carry their own
        // slashes. For example, SERVER "S/", PROJECT "P" and name "a.jpg" give
        // "S/P/_lib/file/img/a.jpg", and unset keys read as empty. The image is decoded at 50 by
        // 50 pixels, center-cropped and made round by CircleTransform; img_logo shows while
        // loading and on failure.
        Glide.with(holder.context).load(obtenerValor(holder.context, "SERVER")+obtenerValor(holder.context, "PROJECT")+"/_lib/file/img/"+PojoPQRAnexoss.get(position).getNombre())
                .placeholder(R.drawable.img_logo).error(R.drawable.img_logo)
                .override(50, 50)
                .centerCrop().dontAnimate()
                .bitmapTransform(new CircleTransform(holder.context))
                .into(holder.imageView);

        // The listener reads the list field when pressed, using the position captured at bind
        // time. notifyData rebinds all rows, so after a swap the position matches the new list.
        holder.cardViewItemFoto.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                AlertDialogPreLoad pd = new AlertDialogPreLoad(holder.context);
                pd.createAlertDialogViewImages(obtenerValor(holder.context, "SERVER")+obtenerValor(holder.context, "PROJECT")+"/_lib/file/img/"+PojoPQRAnexoss.get(position).getNombre());
                pd.showDialog();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return PojoPQRAnexoss.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder  {
        private final ImageView imageView;
        Context context;
        private CardView cardViewItemFoto;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            // The context comes from the row view and is reused for Glide, the preferences lookup
            // and the dialog.
            context = itemView.getContext();
            imageView = (ImageView) itemView.findViewById(R.id.idImageniewGalery);
            cardViewItemFoto = (CardView) itemView.findViewById(R.id.cardImagen1);
        }
    }

    /**
     * Returns the string stored under key in the app-private ConfigServer file, or "" when the key
     * is absent.
     */
    public static String obtenerValor(Context ctx, String key) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }
}
