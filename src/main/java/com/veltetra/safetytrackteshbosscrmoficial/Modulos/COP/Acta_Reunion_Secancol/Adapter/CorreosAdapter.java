/*
 * Shows a list of e-mail addresses as cards and removes one on a long press. The address is taken
 * out of the shared list, and a "Correo Eliminado" snackbar is shown from the pressed view. All
 * rows are then redrawn, and the listener receives the removed index through OnRemoveCorreo.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Adapter;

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
    OnRemoveClickCorreos listener;

    /**
     * Keeps the caller's list by reference, so the removal below also changes the caller's list.
     */
    public CorreosAdapter(List<String> listCorreos, OnRemoveClickCorreos listener) {
        this.listCorreos = listCorreos;
        this.listener = listener;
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
        holder.cvCorreo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // position is the index captured at bind time. Removal happens before the listener
                // call, so the listener sees a list that no longer holds the address.
                listCorreos.remove(position);
                Snacky.builder()
                        .setView(v)
                        .info()
                        .setText("Correo Eliminado")
                        .show();
                notifyDataSetChanged();
                listener.OnRemoveCorreo(position);
                // Returning false leaves the long press unconsumed.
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

        public AdapterHolder(@NonNull View itemView) {
            super(itemView);
            tvCorreo = itemView.findViewById(R.id.idTextviewCorreo);
            cvCorreo = itemView.findViewById(R.id.idCardViewCorreo);
        }

    }

    /**
     * Callback to the owner of the list, receiving the index of the removed address.
     */
    public interface OnRemoveClickCorreos {
        void OnRemoveCorreo(final int pos);
    }

}
