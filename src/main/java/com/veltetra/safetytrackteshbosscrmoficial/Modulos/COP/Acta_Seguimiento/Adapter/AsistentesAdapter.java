/*
 * Shows meeting attendees in a RecyclerView, one card per entry with a 1-based label, the
 * attendee's name and a small round photo loaded with Glide. Removal is not done here. A long
 * press opens a confirmation dialog, and the positive button hands the row's current adapter
 * position to the listener, so the list and the display change only if the listener changes them.
 * notifyData swaps in a new list reference and redraws every row.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Adapter;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.Asistentes;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.util.ArrayList;

public class AsistentesAdapter extends RecyclerView.Adapter<AsistentesAdapter.AdapterHolder> {
    ArrayList<Asistentes> asistentes;
    private int mLastPosition = 0;
    private RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos mListner;

    public AsistentesAdapter(ArrayList<Asistentes> asistentes, RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos Listener) {
        this.asistentes = asistentes;
        this.mListner = Listener;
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
        // Labels are 1-based: the row at position 0 reads Asistente # 1, and position 4 reads
        // Asistente # 5.
        holder.textIdPosicion.setText("Asistente # " + (position + 1));
        holder.textViewNombreAsistente.setText(asistentes.get(position).getNameAsistente());
        // The image resource is set first and then replaced by the Glide load below; Glide shows
        // the logo drawable while loading and when the load fails.
        holder.imageViewAsistente.setImageResource(asistentes.get(position).getImage());

        // override(50, 50) with centerCrop decodes a 50 by 50 pixel crop before CircleTransform
        // makes it round, keeping each row's bitmap small.
        Glide.with(holder.itemView.getContext()).load(asistentes.get(position).getUri())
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
     * Keeps the given list itself, not a copy, so later changes the caller makes to it show after
     * the next notify call.
     */
    public void notifyData(ArrayList<Asistentes> myList) {
        this.asistentes = myList;
        notifyDataSetChanged();
    }

    public class AdapterHolder extends RecyclerView.ViewHolder {
        private final TextView textIdPosicion, textViewNombreAsistente;
        private final ImageView imageViewAsistente;
        Context context;
        private CardView mainLayout;

        public AdapterHolder(@NonNull View view) {
            super(view);
            context = view.getContext();
            textIdPosicion = view.findViewById(R.id.idTextviewPosition);
            textViewNombreAsistente = view.findViewById(R.id.idTextviewAsistente);
            imageViewAsistente = view.findViewById(R.id.idImgAsistente);
            mainLayout = view.findViewById(R.id.mainLayout);
            // The listener is set once per holder, so the click reads the position at click time
            // through getPosition rather than a position captured at bind.
            mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The holder's context is cast to Activity, so the RecyclerView must be
                    // inflated from an Activity context or the cast throws ClassCastException.
                    AlertDialogHelper.alertaErrorSimple((Activity) context, context.getString(R.string.eliminar_asistente), context.getString(R.string.esta_seguro_que_desea_eliminar_asistente), (dialog, which) -> {
                        mListner.OnRemoveClickAsistente(getPosition());
                        dialog.dismiss();
                    }, context.getString(R.string.btn_SI), true);
                    return false;
                }
            });
        }
    }
}
