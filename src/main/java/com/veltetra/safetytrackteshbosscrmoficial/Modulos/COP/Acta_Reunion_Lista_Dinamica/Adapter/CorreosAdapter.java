/*
 * Lists e-mail address strings and removes one on long-press. It edits the list given to the
 * constructor in place, so the caller's list loses the entry too. After the removal it shows a
 * short "Correo Eliminado" snackbar anchored to the pressed card and redraws all rows.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Adapter;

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

public class CorreosAdapter  extends RecyclerView.Adapter<CorreosAdapter.AdapterHolder > {
    List<String> listCorreos;
    private int mLastPosition = 0;

    public CorreosAdapter(List<String> listCorreos) {
        this.listCorreos= listCorreos;
    }

    public class AdapterHolder  extends RecyclerView.ViewHolder {
        private final TextView tvCorreo;
        private final CardView cvCorreo;
        private Context context;



        public AdapterHolder(View itemView) {
            super(itemView);
            tvCorreo = (TextView) itemView.findViewById(R.id.idTextviewCorreo);
            cvCorreo=(CardView) itemView.findViewById(R.id.idCardViewCorreo);
        }
    }

    @Override
    public AdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_correo, parent, false);
        return new AdapterHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }




    @Override
    public void onBindViewHolder( AdapterHolder holder, final int position) {


        holder.tvCorreo.setText(listCorreos.get(position).toString());
        holder.cvCorreo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Uses the position from this bind call. notifyDataSetChanged then rebinds every
                // row, so each card gets a listener for its new index.
                listCorreos.remove(position);

                Snacky.builder()
                        .setView(v)
                        .info()
                        .setText("Correo Eliminado")
                        .show();
                notifyDataSetChanged();

                // Returning false does not consume the long click.
                return false;
            }
        });


    }

    @Override
    public int getItemCount() {
        return listCorreos.size();
    }


}
