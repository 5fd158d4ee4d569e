/*
 * Lists meeting attendees from an ArrayList<Asistentes>, numbering each row from 1 and loading its
 * picture as a small circular image. A long press on a row opens a confirmation dialog, and only
 * when the user confirms is the row's current position handed to the listener. The adapter never
 * removes anything from the list itself; it only passes the position on. notifyData swaps in a new
 * list and rebinds every row.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Adapter;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.Asistentes;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.util.ArrayList;

public class AsistentesAdapter extends RecyclerView.Adapter<AsistentesAdapter.AdapterHolder> {
    ArrayList<Asistentes> asistentes;
    private int mLastPosition = 0;
    private RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos mListner;

    public AsistentesAdapter(ArrayList<Asistentes> asistentes, RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos listener) {
        this.asistentes = asistentes;
        this.mListner = listener;
    }

    @Override
    public AdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asistente, parent, false);
        return new AdapterHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(final AdapterHolder holder, final int position) {


        holder.imageViewAsistente.setVisibility(View.VISIBLE);
        // Numbering is 1-based for display: position 0 shows as Asistente # 1.
        holder.textIdPosicion.setText("Asistente # " + (position + 1));
        holder.textViewNombreAsistente.setText(asistentes.get(position).getNameAsistente());
        // The resource image is set first, then Glide replaces it with the picture at getUri();
        // the logo is shown while loading and when loading fails.
        holder.imageViewAsistente.setImageResource(asistentes.get(position).getImage());

        // Glide scales the image to 50 by 50 pixels, crops it to fill that size, skips the fade
        // animation and clips it to a circle using the holder's Context.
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

    public void notifyData(ArrayList<Asistentes> myList) {
        // Replaces the reference, not the contents, so later edits the caller makes to myList
        // appear on the next bind.
        this.asistentes = myList;
        notifyDataSetChanged();
    }

    public class AdapterHolder extends RecyclerView.ViewHolder {
        private Context context;
        private final TextView textIdPosicion;
        private final TextView textViewNombreAsistente;
        private final ImageView imageViewAsistente;
        private CardView mainLayout;

        public AdapterHolder(View itemView) {
            super(itemView);
            // The item view's Context is kept for the confirmation dialog below, which casts it to
            // Activity; the list must therefore be shown inside an Activity.
            context = itemView.getContext();
            this.textIdPosicion = itemView.findViewById(R.id.idTextviewPosition);
            this.textViewNombreAsistente = itemView.findViewById(R.id.idTextviewAsistente);
            this.imageViewAsistente = (ImageView) itemView.findViewById(R.id.idImgAsistente);
            this.mainLayout = (CardView) itemView.findViewById(R.id.mainLayout);

            mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialogHelper.alertaErrorSimple(
                            (Activity) context,
                            context.getString(R.string.eliminar_asistente),
                            context.getString(R.string.esta_seguro_que_desea_eliminar_asistente),
                            (dialog12, which) -> {
                                // getPosition() is read when the user taps yes, not when the
                                // holder was built, so the position passed on matches the row as
                                // currently laid out.
                                mListner.OnRemoveClickAsistente(getPosition());
                                dialog12.dismiss();

                            },
                            context.getString(R.string.btn_SI),
                            true);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

        }
    }


}
