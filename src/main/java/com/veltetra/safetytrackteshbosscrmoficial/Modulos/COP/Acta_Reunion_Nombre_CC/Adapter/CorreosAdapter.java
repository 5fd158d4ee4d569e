/*
 * Shows a list of strings in a RecyclerView, one card per entry with the text in a TextView, and
 * removes an entry when its card is long-pressed. The list given to the constructor is held by
 * reference, so a removal changes the caller's list too, and getItemCount follows its size.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Adapter;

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
 private int mLastPosition = 0;
    List<String> listCorreos;


    public CorreosAdapter(List<String> listCorreos) {
        this.listCorreos = listCorreos;
    }

    @Override
    public AdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_correo, parent, false);
        return new AdapterHolder(v);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull final AdapterHolder holder, final int position) {
        holder.tvCorreo.setText(listCorreos.get(position).toString());
        holder.cvCorreo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The index is the position captured when this row was bound. notifyDataSetChanged
                // below rebinds every visible row, so each listener picks up its shifted position:
                // removing index 1 of three entries makes the former index 2 rebind as 1.
                listCorreos.remove(position);
                Snacky.builder().setView(v)
                        .info()
                        .setText("Correo Eliminado")
                        .show();
                notifyDataSetChanged();
                // Returning false tells the view the long press was not consumed.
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
        public AdapterHolder(@NonNull View v) {
            super(v);
            tvCorreo=(TextView) v.findViewById(R.id.idTextviewCorreo);
            cvCorreo=(CardView)v.findViewById(R.id.idCardViewCorreo);


        }
    }
}
