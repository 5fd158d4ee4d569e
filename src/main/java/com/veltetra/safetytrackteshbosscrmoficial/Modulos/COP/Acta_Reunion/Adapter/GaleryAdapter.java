/*
 * Shows a meeting's photos (GaleryModel) as round thumbnails in a RecyclerView, each with a
 * 1-based number and a status text. Like the attendee list, it never edits its own list: a
 * confirmed long press passes the holder's current position to the listener's
 * OnRemoveClickFotosAC, and the updated list comes back through notifyData. notifyData swaps the
 * whole list and redraws every row.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion.Adapter;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.GaleryModel;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.util.ArrayList;

public class GaleryAdapter extends RecyclerView.Adapter<GaleryAdapter.RecyclerViewHolder> {

    /**
     * The constructor replaces this empty list with its argument, so the field holds whatever the
     * caller passed.
     */
    ArrayList<GaleryModel> GaleryModelArrayList = new ArrayList<>();

    int mLastPosition = 0;

    /**
     * Must be non-null when a delete is confirmed, or the dialog callback throws
     * NullPointerException.
     */
    private RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos mListner;

    public GaleryAdapter(ArrayList<GaleryModel> GaleryModelArrayList, RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos listner) {
        this.GaleryModelArrayList = GaleryModelArrayList;
        this.mListner = listner;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_foto, parent,false);
        return  new RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

        // All three views are made visible on every bind, whatever state a recycled holder was in.
        holder.imagen.setVisibility(View.VISIBLE);
        holder.textViewLoad.setVisibility(View.VISIBLE);
        holder.textViewImagen.setVisibility(View.VISIBLE);
        // The model's drawable id shows at once; Glide then loads getUrl over it, showing the logo
        // while loading and on failure.
        holder.imagen.setImageResource(GaleryModelArrayList.get(position).getImagen());
        // Numbering is 1-based, so the first photo reads "Foto # 1".
        holder.textViewImagen.setText("Foto # "+ (position+1));
        // Every bind sets this same text, whatever the item's state.
        holder.textViewLoad.setText("Enviando");


        // Uses the holder's stored context. The image is scaled to 50x50, center-cropped and
        // clipped to a circle, with no fade.
        Glide
                .with(holder.context)
                .load(GaleryModelArrayList.get(position).getUrl())
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .override(50,50)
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

   public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        /**
         * This is the item view's context. Glide uses it, and it is cast to Activity for the
         * delete dialog, so it must come from an Activity.
         */
        Context context;
        private final ImageView imagen;
        private final TextView textViewImagen;
        private final TextView textViewLoad;

        private CardView mainLayout;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();

            imagen = (ImageView)itemView.findViewById(R.id.idImageniewGalery);
            textViewImagen = (TextView)itemView.findViewById(R.id.idTextviewGaleryNamePhoto);
            textViewLoad = (TextView)itemView.findViewById(R.id.idTextviewGaleryLoad);

            mainLayout = itemView.findViewById(R.id.cardImagen1);

            // The listener is set once per holder. getPosition is read at confirm time, so it
            // names the row as it stands then.
            mainLayout.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    AlertDialogHelper.alertaErrorSimple((Activity) context,
                            context.getString(R.string.eliminar_imagen),
                            context.getString(R.string.estas_seguro_eliminar_imagen),
                            (dialog, which) -> {
                                mListner.OnRemoveClickFotosAC(getPosition());
                                dialog.dismiss();
                            }, context.getString(R.string.btn_SI), true);

                    return false;
                }
            });

        }


    }

    /**
     * Replaces the list reference with the given gallery and redraws every row.
     */
    public void notifyData(ArrayList<GaleryModel> gallery){
        this.GaleryModelArrayList = gallery;
        notifyDataSetChanged();
    }
}
