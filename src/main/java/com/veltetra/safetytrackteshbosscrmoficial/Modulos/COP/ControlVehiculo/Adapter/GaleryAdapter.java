/*
 * Shows a list of GaleryModel photos as small circular thumbnails, each labelled with its 1-based
 * number and the text "Enviando". Glide loads each thumbnail from the model's URL. A long press on
 * a card asks for confirmation and, if confirmed, passes the card's position to the remove
 * listener, which does the actual removal. notifyData then swaps in the new list and rebinds all
 * rows.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.ControlVehiculo.Adapter;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.ControlVehiculo.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.GaleryModel;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.util.ArrayList;

public class GaleryAdapter extends RecyclerView.Adapter<GaleryAdapter.RecyclerViewHolder> {
    ArrayList<GaleryModel> GaleryModelArrayList = new ArrayList<>();
    int mLastPosition=0;

    private RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos mListner;

    public GaleryAdapter(ArrayList<GaleryModel> GaleryModelArrayList, RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos listner) {
        this.GaleryModelArrayList = GaleryModelArrayList;
        this.mListner = listner;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layout_foto, viewGroup, false);
        return new RecyclerViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {


        // Every bind makes the image and both labels visible again, since a recycled holder comes
        // back with whatever state it last had.
        holder.imagen.setVisibility(View.VISIBLE);
        holder.textViewLoad.setVisibility(View.VISIBLE);
        holder.textViewImagen.setVisibility(View.VISIBLE);
        // The model's image resource shows first, and Glide then replaces it from the URL, using
        // the logo as placeholder and on error, centre-cropped to 50x50 and made circular.
        holder.imagen.setImageResource(GaleryModelArrayList.get(position).getImagen());
        // Numbering is 1-based from the position: position 0 shows "Foto # 1".
        holder.textViewImagen.setText("Foto # "+ (position+1));
        holder.textViewLoad.setText("Enviando");
        Glide.with(holder.context)
                .load(GaleryModelArrayList.get(position).getUrl())
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .override(50,50)
                .centerCrop()
                .dontAnimate()
                .bitmapTransform(new CircleTransform(holder.context))
                .into(holder.imagen);

        mLastPosition=position;

    }



    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return GaleryModelArrayList.size();
    }

    //method to reset the itemList
    public void notifyData(ArrayList<GaleryModel> myList) {
        // Keeps a reference to myList rather than a copy, and rebinds every row because no finer
        // change is reported.
        GaleryModelArrayList = myList;
        notifyDataSetChanged();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imagen;
        private final TextView textViewImagen;
        private final TextView textViewLoad;
        Context context;
        private CardView mainLayout;

        /**
         * The card's long-press handler is set once here and reads the position at press time, so
         * it stays correct after the holder is recycled.
         */
        public RecyclerViewHolder(View view) {
            super(view);
            context = view.getContext();
            // Find all views ids
            this.imagen = view.findViewById(R.id.idImageniewGalery);
            this.textViewImagen = view.findViewById(R.id.idTextviewGaleryNamePhoto);
            this.textViewLoad = view.findViewById(R.id.idTextviewGaleryLoad);

            this.mainLayout=view.findViewById(R.id.cardImagen1);

            mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {


                    // The view's context must be an Activity, or the cast throws. The position
                    // goes to OnRemoveClickFotosAC only when the user confirms, and the dialog is
                    // dismissed after that call.
                    AlertDialogHelper.alertaErrorSimple((Activity) context,context.getString(R.string.eliminar_imagen),context.getString(R.string.estas_seguro_eliminar_imagen),(dialogo,view1) -> {
                        mListner.OnRemoveClickFotosAC(getPosition());
                        dialogo.dismiss();
                    },context.getString(R.string.btn_SI),true);


                    // Returning false leaves the long press unconsumed by this handler.
                    return false;
                }
            });

        }


    }

}
