/*
 * Shows a list of photos waiting to be uploaded and lets the user ask to remove one. Each row gets
 * a label numbered from 1, a fixed ready-to-upload text, and a circular thumbnail that Glide loads
 * from the model's url. A long press on a row's card opens a confirmation dialog. On confirm, the
 * row's position goes to the RemoveItemClickListener. The adapter never edits its own list; a new
 * list reaches it only through notifyData.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Fotos.Adapter;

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
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Fotos.Inrterface.RemoveItemClickListener;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.GaleryModel;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.util.ArrayList;

public class AdapterGeneralFotos extends RecyclerView.Adapter<AdapterGeneralFotos.RecyclerViewHolder> {

    /**
     * The caller's list is held by reference, not copied, and is replaced whole by the constructor
     * and by notifyData.
     */
    ArrayList<GaleryModel> galeryPojos = new ArrayList<>();
    private RemoveItemClickListener removeItemClickListener;

    public AdapterGeneralFotos(ArrayList<GaleryModel> galeryPojos, RemoveItemClickListener removeItemClickListener) {
        this.galeryPojos = galeryPojos;
        this.removeItemClickListener = removeItemClickListener;
    }

    /**
     * Redraws every row, since notifyDataSetChanged carries no per-item detail; a null list would
     * make getItemCount throw.
     */
    public void notifyData(ArrayList<GaleryModel> galeryPojos ){
        this.galeryPojos = galeryPojos;
        notifyDataSetChanged();

    }



    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layout_foto, viewGroup, false);
        return new RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder recyclerViewHolder, int i) {
        // Glide below puts its placeholder and then the loaded image over this resource.
        recyclerViewHolder.imageView.setImageResource(galeryPojos.get(i).getImagen());
        // Positions start at 0, so the first row reads "Foto # 1".
        recyclerViewHolder.textViewNameImage.setText("Foto # "+(i + 1));
        recyclerViewHolder.textViewLoad.setText("Foto Lista para Subir");

        // Scales to 50 by 50, crops to centre, then clips to a circle; the logo shows while
        // loading and on failure.
        Glide.with(recyclerViewHolder.context)
                .load(galeryPojos.get(i).getUrl())
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .override(50, 50)
                .centerCrop()
                .dontAnimate()
                .bitmapTransform(new CircleTransform(recyclerViewHolder.context))
                .into(recyclerViewHolder.imageView);
    }

    @Override
    public int getItemCount() {
        return galeryPojos.size();
    }


    /**
     * A non-static inner class, so the long-press handler can reach the adapter's listener.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder{


        private final ImageView imageView;
        private final TextView textViewNameImage;
        private final TextView textViewLoad;
        private CardView cardViewItemFoto;

        Context context;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            // This context is later cast to Activity for the dialog, so the list must be inflated
            // from an Activity context or the cast throws.
            context = itemView.getContext();
            imageView = (ImageView) itemView.findViewById(R.id.idImageniewGalery);
            textViewNameImage = (TextView) itemView.findViewById(R.id.idTextviewGaleryNamePhoto);
            textViewLoad = (TextView) itemView.findViewById(R.id.idTextviewGaleryLoad);
            cardViewItemFoto = (CardView) itemView.findViewById(R.id.cardImagen1);



            cardViewItemFoto.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialogHelper.alertaErrorSimple(
                            (Activity) context,
                            context.getString(R.string.eliminar_imagen),
                            context.getString(R.string.estas_seguro_eliminar_imagen),
                            (helper, dialogView) -> {

                                // The position is read when the user confirms, not when the long
                                // press began.
                                removeItemClickListener.OnRemoveClick(getPosition());
                                helper.dismiss();
                            },
                            context.getString(R.string.btn_SI),
                            true
                    );
                    // The long press is not marked as consumed.
                    return false;
                }
            });

            }

    }

}
