/*
 * Shows each signature entry as a card with the signer's name and a small image that Glide loads
 * from the entry's URI, and lets a long press delete it. The adapter keeps the list object the
 * caller passes in, so a deletion removes the entry from that same list. After a deletion it
 * redraws every row and calls the listener's onClickRefrescar so the host can react. notifyData
 * swaps in a new list reference and redraws.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Menu.other.CircleTransform;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoDetalleFirma;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class AdapterFirmaForm  extends RecyclerView.Adapter<AdapterFirmaForm.RecyclerViewHolder> {

    /**
     * Holds the caller's list object itself, not a copy; the constructor replaces this initial
     * empty list.
     */
    List<PojoDetalleFirma> listFirma = new ArrayList<>();
    ListenerHolder listener;

    public AdapterFirmaForm(List<PojoDetalleFirma> listFirma, ListenerHolder listener) {
        this.listFirma = listFirma;
        this.listener = listener;
    }

    /**
     * Replaces the list reference and redraws all rows, so later long-press deletions act on this
     * new list.
     */
    public void notifyData(ArrayList<PojoDetalleFirma>  listFirma){
        this.listFirma = listFirma;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layout_firma_form, viewGroup, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder recyclerViewHolder, int i) {
        recyclerViewHolder.textViewNameImage.setText(listFirma.get(i).getPersona());
        // The image is requested at 50 by 50 pixels, center-cropped, passed through
        // CircleTransform and shown without animation; the logo drawable is shown while loading
        // and when loading fails.
        Glide.with(recyclerViewHolder.context).load(listFirma.get(i).getUri())
                .placeholder(R.drawable.logo).error(R.drawable.logo)
                .override(50, 50).centerCrop().dontAnimate()
                .bitmapTransform(new CircleTransform(recyclerViewHolder.context)).into(recyclerViewHolder.imageView);

        // Long press asks for confirmation before removing the signature
        recyclerViewHolder.cardViewItemFoto.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialogHelper.alertaErrorSimple((Activity) recyclerViewHolder.context, recyclerViewHolder.context.getString(R.string.eliminar_imagen), recyclerViewHolder.context.getString(R.string.estas_seguro_eliminar_imagen), (dialog, which) -> {
                    // Removes the entry at the position captured when this row was bound, then
                    // redraws the whole list and tells the listener so the host can refresh
                    // whatever depends on the list.
                    listFirma.remove(i);
                    AdapterFirmaForm.this.notifyDataSetChanged();
                    listener.onClickRefrescar();
                    dialog.dismiss();
                }, recyclerViewHolder.context.getString(R.string.btn_SI), true);
                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return listFirma.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final TextView textViewNameImage;

        /**
         * Taken from the item view so Glide and the dialog use the hosting context; the cast to
         * Activity in the long-press handler requires that it be one.
         */
        Context context;
        private CardView cardViewItemFoto;


        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            imageView = (ImageView) itemView.findViewById(R.id.idImageniewGalery);
            textViewNameImage = (TextView) itemView.findViewById(R.id.idTextviewAsistente);
            cardViewItemFoto = (CardView) itemView.findViewById(R.id.cardImagen1);
        }
    }

    public interface ListenerHolder {
        void onClickRefrescar();
    }

}
