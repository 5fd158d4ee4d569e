/*
 * Shows the attendees of a meeting record as cards, each with a position label, a name and a round
 * photo. A long press on a card asks for confirmation before removing that attendee. The adapter
 * itself never changes the list: on confirmation the holder reports the row's position to the
 * OnRemoveClickAsistentesAndCompromisoAndFotos listener. A replacement list can be given through
 * notifyData, which rebinds every row.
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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.Asistentes;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.util.ArrayList;

public class AsistentesAdapter extends RecyclerView.Adapter<AsistentesAdapter.AdapterHolder> {

    private int mLastPosition = 0;
    ArrayList<Asistentes> asistentes;
    private RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos mListner;

    /**
     * Stores the caller's list by reference; getItemCount and binding read it directly.
     */
    public AsistentesAdapter(ArrayList<Asistentes> asistentes, RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos mListner) {
        this.asistentes = asistentes;
        this.mListner = mListner;
    }

    @NonNull
    @Override
    public AdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asistente, parent, false);
        return new AdapterHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull AsistentesAdapter.AdapterHolder holder, int position) {
        holder.imageViewAsistente.setVisibility(View.VISIBLE);
        // Labels are 1-based, so the row at position 0 reads "Asistente # 1".
        holder.textIdPosicion.setText("Asistente # " + (position + 1));
        holder.textViewNombreAsistente.setText(asistentes.get(position).getNameAsistente());
        // The item's image resource is set first so the view shows something at once. Glide then
        // replaces it with the image at the item's Uri and falls back to R.drawable.logo while
        // loading or on failure. The image is scaled to 50x50, center-cropped and cut to a circle
        // by CircleTransform.
        holder.imageViewAsistente.setImageResource(asistentes.get(position).getImage());
        Glide.with(holder.itemView.getContext())
                .load(asistentes.get(position).getUri())
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .override(50, 50)
                .centerCrop()
                .dontAnimate()
                .bitmapTransform(new CircleTransform(holder.context))
                .into(holder.imageViewAsistente);

        mLastPosition = position;
    }


    @Override
    public int getItemCount() {
        return asistentes.size();
    }

    /**
     * Swaps in a new list and redraws every row, since no finer change information is passed in.
     */
    public void notifyData(ArrayList<Asistentes> myList) {
        this.asistentes = myList;
        notifyDataSetChanged();
    }

    public class AdapterHolder extends RecyclerView.ViewHolder {
        private final TextView textIdPosicion;
        private final TextView textViewNombreAsistente;
        private final ImageView imageViewAsistente;
        private CardView mainLayout;
        private Context context;

        public AdapterHolder(@NonNull View itemView) {
            super(itemView);
            // The item view's context is kept because the delete dialog needs an Activity; the
            // cast below assumes the list is shown inside an Activity.
            context = itemView.getContext();
            textIdPosicion = itemView.findViewById(R.id.idTextviewPosition);
            textViewNombreAsistente = itemView.findViewById(R.id.idTextviewAsistente);
            imageViewAsistente = itemView.findViewById(R.id.idImgAsistente);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialogHelper.alertaErrorSimple(
                            (Activity) context,
                            context.getString(R.string.eliminar_asistente),
                            context.getString(R.string.esta_seguro_que_desea_eliminar_asistente),
                            (dialog, which) -> {
                                // getPosition is read when the user confirms, not when the row was
                                // bound, so it gives the holder's position at that moment.
                                mListner.OnRemoveClickAsistente(getPosition());
                                dialog.dismiss();
                            },
                            context.getString(R.string.btn_SI),
                            true
                    );
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }

    }

}
