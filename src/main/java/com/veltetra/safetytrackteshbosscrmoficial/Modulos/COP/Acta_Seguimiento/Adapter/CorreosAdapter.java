/*
 * Shows a list of email address strings in a RecyclerView, one card per address. A long press
 * removes that address at once, without confirmation, shows a short informational Snacky message
 * on the pressed view, and redraws every row.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Adapter;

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

public class CorreosAdapter extends RecyclerView.Adapter<CorreosAdapter.AdapterHolder> {
    List<String> listCorreos;
    private int mLastPosition = 0;

    public CorreosAdapter(List<String> listCorreos) {
        this.listCorreos = listCorreos;
    }

    @NonNull
    @Override
    public AdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_correo, parent, false);
        return new AdapterHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterHolder holder, int position) {
        holder.tvCorreo.setText(listCorreos.get(position).toString());

        // The listener captures the bind-time position; calling notifyDataSetChanged after each
        // removal rebinds all visible rows, so the next long press uses an up-to-date index.
        holder.cvCorreo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Changes the list given to the constructor in place, so the caller holding that
                // list sees the address gone. Example: from three addresses, a long press on
                // position 0 leaves the former positions 1 and 2 as 0 and 1.
                listCorreos.remove(position);
                Snacky.builder()
                        .setView(view)
                        .info()
                        .setText("Correo Eliminado")
                        .show();
                notifyDataSetChanged();
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return listCorreos.size();
    }

    public class AdapterHolder extends RecyclerView.ViewHolder {
        private final TextView tvCorreo;
        private final CardView cvCorreo;
        private Context context;

        public AdapterHolder(@NonNull View view) {
            super(view);
            tvCorreo = view.findViewById(R.id.idTextviewCorreo);
            cvCorreo = view.findViewById(R.id.idCardViewCorreo);
        }
    }
}
