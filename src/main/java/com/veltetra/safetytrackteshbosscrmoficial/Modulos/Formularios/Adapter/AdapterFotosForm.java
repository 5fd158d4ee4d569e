/*
 * Lists photos waiting to be uploaded, one card per entry, with a label numbered from one, a fixed
 * status text and a small image that Glide loads from the entry's URI. A long press opens a
 * confirmation dialog; its action removes the entry from the list the adapter shares with its
 * caller, redraws every row and calls the listener's onClickRefrescar. notifyData replaces the
 * shared list reference and redraws.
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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoDetallePicture;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class AdapterFotosForm extends RecyclerView.Adapter<AdapterFotosForm.RecyclerViewHolder> {

    /**
     * Same list object the caller passed in, so removals made here are visible to the caller.
     */
    List<PojoDetallePicture> galeryPojos = new ArrayList<>();
    ListenerHolder listener;

    public AdapterFotosForm(List<PojoDetallePicture> galeryPojos, ListenerHolder listener) {
        this.galeryPojos = galeryPojos;
        this.listener = listener;
    }

    public void notifyData(ArrayList<PojoDetallePicture>  galeryPojos){
        this.galeryPojos = galeryPojos;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layout_foto, viewGroup, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder recyclerViewHolder, int i) {
        // Labels come from the position, not from the entry: position 0 shows "Foto # 1", and
        // after a deletion the later rows are renumbered when the list is redrawn.
        recyclerViewHolder.textViewNameImage.setText("Foto # " + (i+1));
        recyclerViewHolder.textViewLoad.setText("Foto Lista para Subir");
        // Requested at 50 by 50 pixels, center-cropped, passed through CircleTransform and shown
        // without animation; the logo drawable appears while loading and when loading fails.
        Glide.with(recyclerViewHolder.context).load(galeryPojos.get(i).getUri())
                .placeholder(R.drawable.logo).error(R.drawable.logo)
                .override(50, 50).centerCrop().dontAnimate()
                .bitmapTransform(new CircleTransform(recyclerViewHolder.context)).into(recyclerViewHolder.imageView);

        // Long press asks for confirmation before removing the photo
        recyclerViewHolder.cardViewItemFoto.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialogHelper.alertaErrorSimple((Activity) recyclerViewHolder.context, recyclerViewHolder.context.getString(R.string.eliminar_imagen), recyclerViewHolder.context.getString(R.string.estas_seguro_eliminar_imagen), (dialog, which) -> {
                    // Uses the position captured at bind time; notifyDataSetChanged then rebinds
                    // every row, so the later rows get their new positions and labels.
                    galeryPojos.remove(i);
                    AdapterFotosForm.this.notifyDataSetChanged();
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
        return galeryPojos.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final TextView textViewNameImage, textViewLoad;

        Context context;
        private CardView cardViewItemFoto;


        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            // Kept so Glide, string lookups and the dialog share the item view's context; the cast
            // in the long-press handler needs it to be an Activity.
            context = itemView.getContext();
            imageView = (ImageView) itemView.findViewById(R.id.idImageniewGalery);
            textViewNameImage = (TextView) itemView.findViewById(R.id.idTextviewGaleryNamePhoto);
            textViewLoad = (TextView) itemView.findViewById(R.id.idTextviewGaleryLoad);
            cardViewItemFoto = (CardView) itemView.findViewById(R.id.cardImagen1);
        }


    }

    public interface ListenerHolder {
        void onClickRefrescar();
    }
}
