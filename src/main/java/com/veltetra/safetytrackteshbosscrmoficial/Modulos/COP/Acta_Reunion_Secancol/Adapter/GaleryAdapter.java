/*
 * Shows a list of photo entries in a RecyclerView. Each row gets a 1-based caption, a "sending"
 * label and a circular 50x50 thumbnail that Glide loads from the entry's Uri. Long-pressing a
 * row's card opens a confirmation dialog, and accepting it sends the row's position to the removal
 * listener's photo callback. The adapter keeps the list object it is given rather than a copy, and
 * notifyData swaps in a new list and rebinds every row.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Adapter;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.GaleryModel;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.util.ArrayList;

public class GaleryAdapter extends RecyclerView.Adapter<GaleryAdapter.RecyclerViewHolder> {

    /**
     * Backing list for the rows. The constructor and notifyData assign the caller's list to it, so
     * the caller's later edits show after a notify call.
     */
    ArrayList<GaleryModel> GaleryModelArrayList = new ArrayList<>();
    /**
     * Holds the position most recently bound in onBindViewHolder.
     */
    int mLastPosition = 0;


    /**
     * Receives removal requests from the long-press dialog; this adapter calls only
     * OnRemoveClickFotosAC on it.
     */
    private RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos mListner;

    public GaleryAdapter(ArrayList<GaleryModel> GaleryModelArrayList, RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos mListner) {
        this.GaleryModelArrayList = GaleryModelArrayList;
        this.mListner= mListner;
    }


    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // The parent is passed so the row's layout params resolve against it, and attachToRoot is
        // false because RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.item_layout_foto, viewGroup, false);
        return new GaleryAdapter.RecyclerViewHolder(view);


    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // All three views are made visible on each bind, so a recycled holder shows them whatever
        // state it had before.
        holder.imagen.setVisibility(View.VISIBLE);
        holder.textViewLoad.setVisibility(View.VISIBLE);
        holder.textViewImagen.setVisibility(View.VISIBLE);

        // Sets the entry's drawable resource first; the Glide request below then shows its
        // placeholder and finally the loaded image in the same view.
        holder.imagen.setImageResource(GaleryModelArrayList.get(position).getImagen());
        // Captions are 1-based: position 0 shows "Foto # 1" and position 4 shows "Foto # 5".
        holder.textViewImagen.setText("Foto # "+(position + 1));
        holder.textViewLoad.setText("Enviando");
        // The logo drawable appears while loading and again if the Uri fails. dontAnimate skips
        // the fade, and the circle transform runs after the 50x50 center crop.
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

    /**
     * Replaces the whole list and rebinds every visible row, because notifyDataSetChanged reports
     * no per-item changes.
     */
    public void notifyData(ArrayList<GaleryModel> myList) {
        this.GaleryModelArrayList = myList;
        notifyDataSetChanged();
    }


    //Clase del ViewHolder


    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imagen;
        private final TextView textViewImagen;
        private final TextView textViewLoad;
        Context context;
        private CardView mainLayout;

        /**
         * Looks up the views once per holder. The item view's context serves both the Glide
         * requests and the delete dialog.
         */
        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            context = itemView.getContext();
            this.imagen = (ImageView) itemView.findViewById(R.id.idImageniewGalery);
            this.textViewImagen = (TextView) itemView.findViewById(R.id.idTextviewGaleryNamePhoto);
            this.textViewLoad = (TextView) itemView.findViewById(R.id.idTextviewGaleryLoad);
            mainLayout = itemView.findViewById(R.id.cardImagen1);
            // getPosition() is read when the user taps yes, not when the listener is set, so the
            // index matches the row's place at confirmation time.
            mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                   // The context is cast to Activity for the dialog helper, so rows must be
                   // inflated from an Activity context or the cast throws ClassCastException.
                   AlertDialogHelper.alertaErrorSimple((Activity)context, context.getString(R.string.eliminar_imagen), context.getString(R.string.estas_seguro_eliminar_imagen),
                           (helper, dialogView) -> {
                        mListner.OnRemoveClickFotosAC(getPosition());
                        helper.dismiss();
                   },  context.getString(R.string.btn_SI), true);
                    return false;
                }
            });
        }

    }
}
