/*
 * Shows a list of email address strings in a RecyclerView, one card per entry, and removes an
 * entry when its card is long-pressed. The adapter works directly on the list passed to its
 * constructor, so a removal here also changes the caller's list. After each removal it redraws
 * every row and shows an info snackbar.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.R;

import de.mateware.snacky.Snacky;

import java.util.List;

public class AdapterCorreos extends RecyclerView.Adapter<AdapterCorreos.AdapterHolder> {

    List<String> listCorreos;

    private int mLastPosition = 0;

    /**
     * The list is kept by reference, so later changes made by the caller show up after the next
     * notify call.
     */
    public AdapterCorreos(List<String> listCorreos) {
        this.listCorreos = listCorreos;
    }

    @NonNull
    @Override
    public AdapterCorreos.AdapterHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_correo, viewGroup, false);
        return new AdapterHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    @Override
    public void onBindViewHolder(@NonNull AdapterCorreos.AdapterHolder holder, int position) {

        // The row index is captured here and used later by the long-press listener below.
        holder.tvCorreo.setText(listCorreos.get(position).toString());

        // Una pulsacion larga elimina el correo de la lista
        holder.cvCorreo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The captured position is only valid because the full refresh below rebinds every
                // row. For example, long-pressing "b" in [a, b, c] removes index 1 to give [a, c],
                // and the rebind then gives "c" a listener for index 1 instead of the stale 2.
                listCorreos.remove(position);
                Snacky.builder()
                        .setView(view)
                        .info()
                        .setText("Correo Eliminado")
                        .show();
                // A full refresh rather than a single-item removal notice, so every row gets a new
                // position and listener.
                notifyDataSetChanged();
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the live list, so each removal shrinks it by one.
        return listCorreos.size();
    }

    /**
     * Looks up the text view and card once per inflated row, so later binds reuse them instead of
     * searching the layout again.
     */
    public class AdapterHolder extends RecyclerView.ViewHolder{

        private final TextView tvCorreo;
        private final CardView cvCorreo;
        private Context context;

        public AdapterHolder(@NonNull View itemView) {
            super(itemView);
            tvCorreo = itemView.findViewById(R.id.idTextviewCorreo);
            cvCorreo = itemView.findViewById(R.id.idCardViewCorreo);
        }
    }


}
