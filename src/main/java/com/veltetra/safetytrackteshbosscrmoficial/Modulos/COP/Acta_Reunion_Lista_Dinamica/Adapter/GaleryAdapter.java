/*
 * Shows the meeting's photos as small circular thumbnails labelled "Foto # n" with a sending
 * status. Each row first gets the model's drawable resource, then Glide replaces it with the image
 * at the model's URL, showing the logo while loading or on failure. Deleting is not done here:
 * after confirmation the holder passes its current position to the listener's
 * OnRemoveClickFotosAC. The shown rows change only when the list is updated, for instance through
 * notifyData.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Adapter;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.GaleryModel;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.util.ArrayList;

public class GaleryAdapter extends RecyclerView.Adapter<GaleryAdapter.RecyclerViewHolder> {
    ArrayList<GaleryModel> GaleryModelArrayList = new ArrayList<>();
    int mLastPosition = 0;
    private RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos mListner;


    public GaleryAdapter(ArrayList<GaleryModel>  galeryModelArrayList , RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos mListner) {
        this.GaleryModelArrayList = galeryModelArrayList;
        this.mListner = mListner;

    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_foto, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder,  int position) {
        holder.imagen.setVisibility(View.VISIBLE);
        holder.textViewLoad.setVisibility(View.VISIBLE);
        holder.textViewImagen.setVisibility(View.VISIBLE);

        holder.imagen.setImageResource(GaleryModelArrayList.get(position).getImagen());
        // Numbering starts at 1, so the item at position 0 reads "Foto # 1".
        holder.textViewImagen.setText("Foto # " + ( position+1));

        holder.textViewLoad.setText("Enviando");




        // Glide scales to 50x50, center-crops, and clips to a circle through CircleTransform.
        // dontAnimate swaps the placeholder for the image with no fade.
        Glide.with(holder.context
        )
                .load(GaleryModelArrayList.get(position).getUrl())
                .placeholder(R.drawable.logo)//imagen cargada a local
                .error(R.drawable.logo)
                .override(50,50)
                .centerCrop()
                .dontAnimate()
                .bitmapTransform(new CircleTransform(holder.context))
                .into( holder.imagen);

        // Records the index of the row bound most recently.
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

    /**
     * Swaps the list reference and redraws every row, so after a removal the later photos are
     * renumbered.
     */
    public void notifyData(ArrayList<GaleryModel> mGaleryModelArrayList) {
        GaleryModelArrayList = mGaleryModelArrayList;
        notifyDataSetChanged();
    }

    /**
     * Looks up the views once per inflated row. The long-press listener is attached here rather
     * than in onBindViewHolder, so it is created once per holder instead of on every bind.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private final TextView textViewImagen;
        private final ImageView imagen;
        private final TextView textViewLoad;
        /**
         * The item view's context, used by Glide and cast to Activity for the delete dialog.
         */
        Context context;
        private CardView mainLayout;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            imagen = (ImageView) itemView.findViewById(R.id.idImageniewGalery);
            textViewImagen = (TextView) itemView.findViewById(R.id.idTextviewGaleryNamePhoto);
            textViewLoad = (TextView) itemView.findViewById(R.id.idTextviewGaleryLoad);
            mainLayout = itemView.findViewById(R.id.cardImagen1);






            mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {


                    AlertDialogHelper.alertaErrorSimple((Activity) context,context.getString(R.string.eliminar_imagen),
                            context.getString(R.string.estas_seguro_eliminar_imagen),(helper,view)->{
                                // getPosition is read when the user confirms, so it gives the
                                // row's position at that moment rather than at bind time.
                                mListner.OnRemoveClickFotosAC(getPosition());
                                helper.dismiss();
                            },context.getString(R.string.btn_SI),true);
                    return false;
                }
            });




        }
    }

}
