/*
 * RecyclerView adapter that shows each GaleryModel as a card with a round 50x50 thumbnail and a
 * 1-based "Foto #" label, and asks the caller to delete the item once a long press is confirmed.
 * The list is the caller's own object, held by reference, and this adapter never changes it.
 * onRemoveClickFotos receives the position, and the caller must remove the item and notify the
 * adapter for the card to disappear.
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

public class AdapterGalery extends RecyclerView.Adapter<AdapterGalery.RecyclerViewHolder>{

    ArrayList<GaleryModel> pojoGaleries = new ArrayList<>();
    private int mLastPosition = 0;
    private RemoveClickListenerItem.RemoveClickItem removeClickItem;

    public AdapterGalery(ArrayList<GaleryModel> pojoGaleries, RemoveClickListenerItem.RemoveClickItem removeClickItem) {
        this.pojoGaleries = pojoGaleries;
        this.removeClickItem = removeClickItem;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_foto, parent, false);
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(view);
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(AdapterGalery.RecyclerViewHolder holder, int posicion) {
        // The model's drawable resource is set first, then Glide replaces it with the URL image,
        // showing the logo while loading or on error.
        holder.imagen.setImageResource(pojoGaleries.get(posicion).getImagen());
        // Positions are zero-based, so the first card reads Foto # 1.
        holder.textViewImagen.setText("Foto # " + (posicion + 1));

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
                    // The item view's context is cast to Activity, so the list must be shown
                    // inside an Activity or the long press throws ClassCastException.
                    AlertDialogHelper.alertaErrorSimple((Activity) context, context
                                    .getString(R.string.eliminar_imagen),context
                                    .getString(R.string.estas_seguro_eliminar_imagen),
                            (dialog, buttonType) -> {
                                // getPosition is read when Yes is pressed, giving the holder's
                                // position at that moment rather than at bind time.
                                removeClickItem.onRemoveClickFotos(getPosition());
                                dialog.dismiss();
                            },
                            context.getString(R.string.btn_SI),
                            true);
                    // Returning false leaves the long press unconsumed, so other handlers on the
                    // card can still react.
                    return false;
                }
            });
        }
    }

}
