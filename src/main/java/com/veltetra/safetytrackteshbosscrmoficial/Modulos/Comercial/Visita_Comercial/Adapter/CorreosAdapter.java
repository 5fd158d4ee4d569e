/*
 * Shows a list of email address strings in a RecyclerView, one item_correo card per entry, and
 * lets the user delete an address by long-pressing its card. The adapter keeps the caller's list
 * object itself rather than a copy, so a removal made here changes that same list, and the row
 * count reported to the RecyclerView follows its current size.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.R;

import de.mateware.snacky.Snacky;

import java.util.List;

public class CorreosAdapter extends RecyclerView.Adapter<CorreosAdapter.AdapterHolder> {



    /**
     * Backing list shared with the caller; getItemCount and every bind read it directly.
     */
    List<String> listCorreos;

    public CorreosAdapter(List<String> listCorreos) {

        this.listCorreos = listCorreos;
    }

    @Override
    public AdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_correo, parent, false);

        return new AdapterHolder(v);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    private int mLastPosition = 0;

    @Override
    public void onBindViewHolder(AdapterHolder holder, int position) {

        holder.tvCorreo.setText(listCorreos.get(position).toString());
        holder.cvCorreo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Removes the entry at the position this card had when it was bound, so later
                // addresses shift up by one in the list.
                listCorreos.remove(position);
                Snacky.builder().setView(view).info().setText("Correo Eliminado").show();
                // Redraws every row instead of notifying one removal, so all cards are rebound
                // with their new positions.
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

        public AdapterHolder(View vista) {
            super(vista);

            tvCorreo = vista.findViewById(R.id.idTextviewCorreo);
            cvCorreo = vista.findViewById(R.id.idCardViewCorreo);

        }


    }
}
