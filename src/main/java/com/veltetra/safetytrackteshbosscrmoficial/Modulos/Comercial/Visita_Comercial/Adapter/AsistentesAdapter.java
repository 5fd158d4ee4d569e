/*
 * Shows the attendee list: each row gets a 1-based label, the attendee's name and a photo loaded
 * with Glide from the item's Uri, cropped to a circle. A long press on a row's card asks for
 * confirmation and, on yes, passes the row's position to the remove listener; the adapter itself
 * never edits the list. notifyData swaps in a new list and redraws every row.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Adapter;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.Asistentes;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.util.ArrayList;

public class AsistentesAdapter extends RecyclerView.Adapter<AsistentesAdapter.AdapterHolder> {

    ArrayList<Asistentes>asistentes;
    private int mLastPosition = 0;
    private RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos mListner;
    /**
     * Both the list and the listener are stored as given; the list is read on every bind and size
     * query, so it must not be null.
     */
    public AsistentesAdapter(ArrayList<Asistentes>asistentes,RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos mListner) {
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
    public void onBindViewHolder(@NonNull AdapterHolder holder, int position) {
        holder.imageViewAsistente.setVisibility(View.VISIBLE);
        // The label counts from 1, so position 0 shows as Asistente # 1.
        holder.textIdPosicion.setText("Asistente # " + (position + 1));
        holder.textViewNombreAsistente.setText(asistentes.get(position).getNameAsistente());
        holder.imageViewAsistente.setImageResource(asistentes.get(position).getImage());

        // Glide shows the logo while loading and when the Uri fails, requests a 50 by 50 image,
        // center-crops it and applies CircleTransform; dontAnimate shows the result without a
        // transition.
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
     * Replaces the list reference and redraws all rows, since notifyDataSetChanged carries no
     * detail of what changed.
     */
    public void notifyData(ArrayList<Asistentes> asistentes) {
        this.asistentes = asistentes;
        this.notifyDataSetChanged();
    }

    public class AdapterHolder  extends RecyclerView.ViewHolder{
        private final TextView textIdPosicion;
        private Context context;
        private final TextView textViewNombreAsistente;
        private final ImageView imageViewAsistente;
        private CardView mainLayout;
        public AdapterHolder(View itemView) {
            super(itemView);
            // Context of the inflated row; it is cast to Activity for the dialog below, so the
            // RecyclerView's context must be an Activity.
            context = itemView.getContext();
            textIdPosicion = itemView.findViewById(R.id.idTextviewPosition);
            textViewNombreAsistente = itemView.findViewById(R.id.idTextviewAsistente);
            imageViewAsistente = itemView.findViewById(R.id.idImgAsistente);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialogHelper.Companion.alertaErrorSimple(
                            (Activity) context, context.getString(R.string.eliminar_asistente),
                            context.getString(R.string.esta_seguro_que_desea_eliminar_asistente),
                            (dialog, witch) -> {
                                // The position is read when the user confirms, not when the holder
                                // was created, so it gives the row's current place in the list.
                                mListner.OnRemoveClickAsistente(getPosition());
                                dialog.dismiss();
                            }, context.getString(R.string.btn_SI), true);
                    // Returning false reports the long click as not consumed.
                    return false;
                }
            });
        }
    }
}
