/*
 * Shows a list of email address strings in a RecyclerView. A long press removes an entry at once,
 * with no confirmation, shows a Snacky info message anchored on the pressed card, and redraws the
 * list. The list is held by reference, so a removal also changes the caller's list.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion.Adapter;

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
        holder.cvCorreo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Removes the index captured when this row was bound. With [a, b, c], a long press
                // on b removes index 1 and leaves [a, c].
                listCorreos.remove(position);
                Snacky.builder()
                .setView(v)
                .info()
                .setText("Correo Eliminado")
                .show();

                // A full redraw rebinds every row, so each remaining card gets a listener with its
                // new position.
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

        public AdapterHolder(@NonNull View itemView) {
            super(itemView);

            tvCorreo = (TextView)itemView.findViewById(R.id.idTextviewCorreo);
            cvCorreo = (CardView)itemView.findViewById(R.id.idCardViewCorreo);
        }
    }
}
