/*
 * Lists photos from a GaleryModel list, each row showing a circular thumbnail loaded from the
 * item's URL, a numbered label and the status text "Enviando". A long press on a card asks for
 * confirmation in a dialog and then hands the row's position to the RemoveClickListner callback;
 * the adapter does not change its own list there. notifyData swaps in a new list and rebinds all
 * rows, and getItemCount follows whichever list is current.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Adapter;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.GaleryModel;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.util.ArrayList;

public class GaleryAdapter extends RecyclerView.Adapter<GaleryAdapter.RecyclerViewHolder> {
    /**
     * This empty list is replaced by the constructor's argument, and later by notifyData.
     */
    ArrayList<GaleryModel> GaleryModelArrayList = new ArrayList<>();
    int mLastPosition = 0;
    private RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos mListner;

    public GaleryAdapter(ArrayList<GaleryModel> GaleryModelArrayList, RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos mListner) {
        this.GaleryModelArrayList = GaleryModelArrayList;
        this.mListner = mListner;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_foto, parent, false);
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(layoutView);

        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        holder.imagen.setVisibility(View.VISIBLE);
        holder.textViewLoad.setVisibility(View.VISIBLE);
        holder.textViewImagen.setVisibility(View.VISIBLE);
        // The resource from getImagen is shown first. The Glide request below then puts the logo
        // placeholder and, once loaded, the image from the URL into the same view.
        holder.imagen.setImageResource(GaleryModelArrayList.get(position).getImagen());
        // Labels count from one: position 0 shows "Foto # 1".
        holder.textViewImagen.setText("Foto # " + (position + 1));
        holder.textViewLoad.setText("Enviando");

        // Glide shows the logo both while loading and on failure, scales to 50 by 50, crops to
        // fill and rounds the bitmap with CircleTransform, with no fade animation.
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
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return GaleryModelArrayList.size();
    }

    /**
     * Holds the given list by reference and rebinds every row.
     */
    public void notifyData(ArrayList<GaleryModel> myList) {
        this.GaleryModelArrayList = myList;
        notifyDataSetChanged();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imagen;
        private final TextView textViewImagen, textViewLoad;
        private CardView mainLayout;
        Context context;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            imagen = (ImageView) itemView.findViewById(R.id.idImageniewGalery);
            textViewImagen = (TextView) itemView.findViewById(R.id.idTextviewGaleryNamePhoto);
            textViewLoad = (TextView) itemView.findViewById(R.id.idTextviewGaleryLoad);
            mainLayout = (CardView) itemView.findViewById(R.id.cardImagen1);

            mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The context comes from the item view and is cast to Activity, so the view
                    // must have been inflated from an Activity context.
                    AlertDialogHelper.alertaErrorSimple((Activity) context,
                            context.getString(R.string.eliminar_imagen),
                            context.getString(R.string.estas_seguro_eliminar_imagen),
                            (helper, dialogView) -> {
                                // getPosition is read when the user confirms, not when the
                                // listener was set, so it reflects the row's position at that
                                // moment.
                                mListner.OnRemoveClickFotosAC(getPosition());
                                helper.dismiss();
                            }, context.getString(R.string.btn_SI), true);
                    return false;
                }
            });
        }
    }
}
