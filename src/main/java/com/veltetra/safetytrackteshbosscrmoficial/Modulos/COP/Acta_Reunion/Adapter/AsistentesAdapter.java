/*
 * Lists meeting attendees (Asistentes) in a RecyclerView, one card per entry with a 1-based label,
 * the name and a round thumbnail. The adapter never removes entries itself. A long press asks for
 * confirmation and then hands the holder's current position to the
 * OnRemoveClickAsistentesAndCompromisoAndFotos listener. A new list comes back through notifyData,
 * which swaps the whole backing list and redraws every row.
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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.Asistentes;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.util.ArrayList;

public class AsistentesAdapter extends RecyclerView.Adapter<AsistentesAdapter.AdapterHolder> {

    /**
     * Backing list, read by position in onBindViewHolder and getItemCount and replaced only by
     * notifyData. It is held by reference, so changes the caller makes to the same list show after
     * the next redraw.
     */
    ArrayList<Asistentes> asistentes;
    private int mLastPosition = 0;

    /**
     * Receives the confirmed delete. It must be non-null by the time a delete is confirmed, or the
     * dialog callback throws NullPointerException.
     */
    private RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos mListner;

    public AsistentesAdapter(ArrayList<Asistentes> asistentes, RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos listner) {
        this.asistentes = asistentes;
        this.mListner = listner;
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
        // The label is 1-based: position 0 shows "Asistente # 1" and position 4 shows "Asistente #
        // 5". It follows the adapter position, so labels renumber when notifyData redraws a
        // changed list.
        holder.textIdPosicion.setText("Asistente # "+(position+1));
        holder.textViewNombreAsistente.setText(asistentes.get(position).getNameAsistente());
        // A local drawable is set first so the view shows something at once; Glide then loads the
        // image from getUri over it, showing the logo while loading and on error.
        holder.imageViewAsistente.setImageResource(asistentes.get(position).getImage());

        // Glide scales the image to 50x50, center-crops it and clips it to a circle with
        // CircleTransform; dontAnimate turns off the fade-in.
        Glide
                .with(holder.itemView.getContext())
                .load(asistentes.get(position).getUri())
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .override(50,50)
                .centerCrop()
                .dontAnimate()
                .bitmapTransform(new CircleTransform(holder.context))
                .into(holder.imageViewAsistente);

        this.mLastPosition = position;
    }

    @Override
    public int getItemCount() {
        return asistentes.size();
    }

    /**
     * Replaces the list reference and redraws all rows. The caller keeps the list it passed, so
     * later edits to it appear after the next notify.
     */
    public void notifyData(ArrayList<Asistentes> asistentes){
        this.asistentes = asistentes;
        notifyDataSetChanged();
    }

   public class AdapterHolder extends RecyclerView.ViewHolder {
        private final TextView textIdPosicion;
        private final TextView textViewNombreAsistente;

        private final ImageView imageViewAsistente;

        private CardView mainLayout;

        /**
         * This is the item view's context. It is cast to Activity for the dialog, so the
         * RecyclerView must sit in an Activity context or the cast throws ClassCastException.
         */
        private Context context;

        public AdapterHolder(@NonNull View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            textIdPosicion = (TextView)itemView.findViewById(R.id.idTextviewPosition);
            textViewNombreAsistente = (TextView)itemView.findViewById(R.id.idTextviewAsistente);
            imageViewAsistente = (ImageView)itemView.findViewById(R.id.idImgAsistente);


            mainLayout = itemView.findViewById(R.id.mainLayout);

            // The listener is set once per holder, not on each bind. It reads getPosition when the
            // user confirms, so it reports the row's position at that moment, not an index
            // captured at bind time.
            mainLayout.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {

                    AlertDialogHelper.alertaErrorSimple((Activity) context,
                            context.getString(R.string.eliminar_asistente),
                            context.getString(R.string.esta_seguro_que_desea_eliminar_asistente),
                            (dialog, which) -> {
                                mListner.OnRemoveClickAsistente(getPosition());
                                dialog.dismiss();
                            }, context.getString(R.string.btn_SI), true);

                return false;
                }
            });

        }
    }
}
