/*
 * Shows each status-check item as a card holding a checkbox, and writes every tick or untick back
 * into the matching VerificacionEstadoModel. The caller can then read the selections from the same
 * list it passed in. A tap anywhere on the card toggles the checkbox. Each checkbox listener
 * updates the model object at the position the row was bound to.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Rondas_Monitoreo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Rondas_Monitoreo.Model.VerificacionEstadoModel;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.List;

public class AdapterVerificacionEstado extends RecyclerView.Adapter<AdapterVerificacionEstado.AdapterHolder> {
    /**
     * Held by reference, not copied, so the setChecked calls below change the caller's own
     * objects.
     */
    List<VerificacionEstadoModel> listVerificacionEstado;


    public AdapterVerificacionEstado(List<VerificacionEstadoModel> listVerificacionEstado) {
        this.listVerificacionEstado = listVerificacionEstado;
    }

    @NonNull
    @Override
    public AdapterVerificacionEstado.AdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdapterVerificacionEstado.AdapterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_verificacionestado, parent, false));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterHolder holder, final int position) {
        holder.cbVerificacionEstado.setText(listVerificacionEstado.get(position).getNombre());
        // The listener is cleared before setChecked because this holder may be recycled. Otherwise
        // the old listener would fire and write this row's state into the item the holder showed
        // before.
        holder.cbVerificacionEstado.setOnCheckedChangeListener(null);
        holder.cbVerificacionEstado.setChecked(listVerificacionEstado.get(position).isChecked());

        holder.cvServicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unticking writes false to the model directly, and the checkbox listener writes
                // it again. Ticking leaves the model update to that listener alone.
                if(holder.cbVerificacionEstado.isChecked()){
                    holder.cbVerificacionEstado.setChecked(false);
                    listVerificacionEstado.get(position).setChecked(false);
                } else {
                    holder.cbVerificacionEstado.setChecked(true);
                }
            }
        });

        // The position captured here is the one at bind time. The listener only mirrors the new
        // checked value into that item.
        holder.cbVerificacionEstado.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                 if (b) {
                    listVerificacionEstado.get(position).setChecked(true);
                } else {
                    listVerificacionEstado.get(position).setChecked(false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listVerificacionEstado.size();
    }

    /**
     * Looks up the checkbox and card once per inflated row so that each bind can reuse them.
     */
    public class AdapterHolder extends RecyclerView.ViewHolder {
        private final CheckBox cbVerificacionEstado;
        private final CardView cvServicio;
        private Context context;


        public AdapterHolder(@NonNull View itemView) {
            super(itemView);

            cbVerificacionEstado = itemView.findViewById(R.id.idCheckBoxVerificacioNEstado);
            cvServicio = itemView.findViewById(R.id.idCardViewServicios);

        }


    }
}
