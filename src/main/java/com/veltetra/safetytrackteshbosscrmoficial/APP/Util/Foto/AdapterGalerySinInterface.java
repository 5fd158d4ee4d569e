/*
 * Shows the same photo cards as AdapterGalery, but a confirmed long press deletes the item here
 * instead of calling out. The adapter holds the caller's List object, so pojoGaleries.remove also
 * drops the entry from the caller's list. notifyDataSetChanged then makes every card rebind, which
 * renumbers the "Foto #" labels. Each card gets a round 50x50 Glide thumbnail of the model's URL,
 * with the logo as placeholder and error image.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Foto;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Menu.other.CircleTransform;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.GaleryModel;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class AdapterGalerySinInterface extends RecyclerView.Adapter<AdapterGalerySinInterface.RecyclerViewHolder> {

    List<GaleryModel> pojoGaleries = new ArrayList<>();
    private int mLastPosition = 0;

    public AdapterGalerySinInterface(List<GaleryModel> pojoGaleries) {
        this.pojoGaleries = pojoGaleries;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_foto, parent, false);
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(view);
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(AdapterGalerySinInterface.RecyclerViewHolder holder, int posicion) {
        holder.imagen.setImageResource(pojoGaleries.get(posicion).getImagen());
        // Labels are 1-based and recomputed on every bind: after deleting Foto #2 of three, the
        // old third card rebinds as Foto #2.
        holder.textViewImagen.setText("Foto #" + (posicion + 1));
        // The text is set and then hidden on every bind, so recycled cards never show it.
        holder.textViewLoad.setText("Enviando");
        holder.textViewLoad.setVisibility(View.GONE);
        Glide.with(holder.context)
                .load(pojoGaleries.get(posicion).getUrl())
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .override(50,50)
                .centerCrop()
                .dontAnimate()
                .bitmapTransform(new CircleTransform(holder.context))
                .into(holder.imagen);

        mLastPosition = posicion;
    }

    @Override
    public int getItemCount() {
        return pojoGaleries.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder{

        private final ImageView imagen;
        private final TextView textViewImagen;
        private final TextView textViewLoad;
        private CardView mainLayout;
        Context context;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            imagen = (ImageView)itemView.findViewById(R.id.idImageniewGalery);
            textViewImagen = (TextView)itemView.findViewById(R.id.idTextviewGaleryNamePhoto);
            textViewLoad = (TextView) itemView.findViewById(R.id.idTextviewGaleryLoad);
            mainLayout = itemView.findViewById(R.id.cardImagen1);
            mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Needs the item view's context to be an Activity; otherwise this cast throws
                    // ClassCastException on long press.
                    AlertDialogHelper.alertaErrorSimple((Activity) context, context
                                    .getString(R.string.eliminar_imagen),context
                                    .getString(R.string.estas_seguro_eliminar_imagen),
                            (dialog, buttonType) -> {
                                // The list must be modifiable: a fixed-size list such as one from
                                // Arrays.asList makes remove throw UnsupportedOperationException.
                                pojoGaleries.remove(getPosition());
                                // A full refresh, so every visible label updates to its new
                                // position after the removal.
                                notifyDataSetChanged();
                                dialog.dismiss();
                            },
                            context.getString(R.string.btn_SI),
                            true);
                    // False leaves the long press unconsumed for other handlers.
                    return false;
                }
            });
        }
    }

}
