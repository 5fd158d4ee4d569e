/*
 * Shows photos from GaleryModel items, each as a small circular thumbnail with a one-based "Foto
 * #" label and an "Enviando" status text. Glide fetches each item's URL and falls back to the app
 * logo while loading or on error. The adapter does not delete anything itself. A long press on a
 * card asks for confirmation and then passes the holder's position to the OnRemoveClickFotosAC
 * callback. The owner can then hand a new list to notifyData, which swaps the reference and
 * redraws every row.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Adapter;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.GaleryModel;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.util.ArrayList;

public class GaleryAdapter extends RecyclerView.Adapter<GaleryAdapter.RecyclerViewHolder> {

    ArrayList<GaleryModel> GaleryModelArrayList = new ArrayList<>();
    int mLastPosition = 0;
    /**
     * Receives the position of a photo the user confirmed for removal; no method in this adapter
     * removes items from its list.
     */
    private RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos mListner;

    public GaleryAdapter(ArrayList<GaleryModel> GaleryModelArrayList, RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos mListner) {
        this.GaleryModelArrayList = GaleryModelArrayList;
        this.mListner = mListner;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_foto, parent, false);
        return new RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        holder.imagen.setVisibility(View.VISIBLE);
        holder.textViewLoad.setVisibility(View.VISIBLE);
        holder.textViewImagen.setVisibility(View.VISIBLE);
        // Sets the item's resource image first; the Glide request below then replaces this
        // drawable with its placeholder, and later with the loaded image or the logo on error.
        holder.imagen.setImageResource(GaleryModelArrayList.get(position).getImagen());
        // Numbering is one-based: position 0 shows "Foto # 1" and position 4 shows "Foto # 5".
        holder.textViewImagen.setText("Foto # "+ (position+1));
        holder.textViewLoad.setText("Enviando");

        // Loads a 50x50 center-cropped bitmap and crops it to a circle; dontAnimate puts it in
        // place without a fade, and both the placeholder and the error image are the logo.
        Glide.with(holder.context)
                .load(GaleryModelArrayList.get(position).getUrl())
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .override(50, 50)
                .centerCrop()
                .dontAnimate()
                .bitmapTransform(new CircleTransform(holder.context))
                .into(holder.imagen);

        mLastPosition = position;


    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return GaleryModelArrayList.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        Context context;
        private final ImageView imagen;
        private final TextView textViewImagen;
        private final TextView textViewLoad;

        public RecyclerViewHolder(View view) {
            super(view);
            // This context is later cast to Activity for the dialog, so the item view must be
            // inflated with an Activity context or the cast throws.
            context = view.getContext();
            imagen = (ImageView) view.findViewById(R.id.idImageniewGalery);
            textViewImagen = (TextView) view.findViewById(R.id.idTextviewGaleryNamePhoto);
            textViewLoad = (TextView) view.findViewById(R.id.idTextviewGaleryLoad);

            mainLayout = (CardView) view.findViewById(R.id.cardImagen1);
            mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    AlertDialogHelper.alertaErrorSimple((Activity) context,
                            context.getString(R.string.eliminar_imagen),
                            context.getString(R.string.estas_seguro_eliminar_imagen),
                            (dialog, which) ->
                            {
                                // The position is read when the user confirms, not when the row
                                // was bound, so the callback gets the row's index at that moment.
                                mListner.OnRemoveClickFotosAC(getPosition());
                                dialog.dismiss();
                            },
                            context.getString(R.string.btn_SI),
                            true);
                    return false;
                }
            });
        }

        private CardView mainLayout;
    }
    /**
     * Replaces the list reference with the caller's list and redraws every row; no per-item change
     * is computed.
     */
    public void notifyData(ArrayList<GaleryModel> SpinnnerModels){
        this.GaleryModelArrayList = SpinnnerModels;
        notifyDataSetChanged();
    }
}
