/*
 * Shows meeting commitments in a RecyclerView, one card each with description, responsible person
 * and date. Unlike the attendee and photo adapters, removal happens here. A long press on a card
 * opens a confirmation dialog, and the positive button removes that entry from the adapter's list
 * and redraws all rows. notifyData replaces the list reference and redraws.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.CompromisoModel;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CompromisoAdapter extends RecyclerView.Adapter<CompromisoAdapter.AdapterHolder> {
    ArrayList<CompromisoModel> compromisoModels;
    /**
     * Shared by all holders and set again by each holder's constructor, so it holds the context of
     * the most recently created holder. It stays null until the first holder is made, and the
     * dialog code casts it to Activity.
     */
    Context context;
    private RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos removeClickListner;
    private int lastPosition = 0;

    public CompromisoAdapter(ArrayList<CompromisoModel> compromisoModels, RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos removeClickListner) {
        this.compromisoModels = compromisoModels;
        this.removeClickListner = removeClickListner;
    }

    @NonNull
    @Override
    public AdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_compromiso, parent, false);
        return new AdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterHolder holder, int position) {
        holder.textViewDescripcion.setText(compromisoModels.get(position).getDescripcion());
        holder.textViewResponsable.setText(compromisoModels.get(position).getResponsable());
        holder.textViewFecha.setText(compromisoModels.get(position).getFecha());
        // A new listener is attached on every bind, capturing the position of that bind. This
        // stays correct because each removal calls notifyDataSetChanged, which rebinds every
        // visible row with fresh positions.
        holder.idCardviewDesarrollo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialogHelper.alertaErrorSimple((Activity) context,context.getString(R.string.eliminar_compromiso), context.getString(R.string.esta_seguro_eliminar_compromiso), (dialog, which) -> {
                    // Removes from the same list object given to the constructor or notifyData, so
                    // the caller's list shrinks too. Example: with three entries, confirming on
                    // position 1 leaves two, and the redraw binds them as positions 0 and 1.
                    compromisoModels.remove(position);
                    notifyDataSetChanged();
                    dialog.dismiss();
                }, context.getString(R.string.btn_SI), true);
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return compromisoModels.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    private String getCode() {
        String date = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        return date;
    }

    /**
     * Swaps in the given list, not a copy, and redraws every row.
     */
    public void notifyData(ArrayList<CompromisoModel> myList) {
        this.compromisoModels = myList;
        notifyDataSetChanged();
    }

    public class AdapterHolder extends RecyclerView.ViewHolder {

        private final TextView textViewDescripcion, textViewResponsable, textViewFecha;
        CardView idCardviewDesarrollo;

        public AdapterHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            textViewDescripcion = itemView.findViewById(R.id.idTextviewDescripcion);
            textViewResponsable = itemView.findViewById(R.id.idTextviewResponsable);
            textViewFecha = itemView.findViewById(R.id.idTextviewFecha);
            idCardviewDesarrollo = itemView.findViewById(R.id.idCardviewCompromiso);
        }
    }
}
