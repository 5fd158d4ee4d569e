/*
 * Lists meeting commitments (CompromisoModel) in a RecyclerView, with description, responsible and
 * date on each card. Unlike the attendee list, deletion happens inside this adapter: a long press
 * opens a confirmation dialog, and confirming removes the entry from the backing list and redraws.
 * The dialog uses the adapter-level context field, which each new holder overwrites with its item
 * view's context.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.CompromisoModel;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CompromisoAdapter extends RecyclerView.Adapter<CompromisoAdapter.AdapterHolder> {
    /**
     * Backing list, shared by reference with the caller, so removals made here also change the
     * caller's list. notifyData replaces it.
     */
    ArrayList<CompromisoModel> compromisoModels;

    private RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos removeClickListner;

    private int lastPosition = 0;


    public CompromisoAdapter(ArrayList<CompromisoModel> compromisoModels, RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos removeClickListner) {
        this.compromisoModels = compromisoModels;
        this.removeClickListner = removeClickListner;
    }

    @NonNull
    @Override
    public AdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_compromiso, parent, false);
        return new AdapterHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterHolder holder, int position) {

        holder.textViewDescripcion.setText(compromisoModels.get(position).getDescripcion());
        holder.textViewResponsable.setText(compromisoModels.get(position).getResponsable());
        holder.textViewFecha.setText(compromisoModels.get(position).getFecha());



        // Each bind attaches a fresh listener that captures this call's position. It replaces the
        // listener left on the recycled card by its previous binding.
        holder.idCardviewDesarrollo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Uses the shared context field, set when a holder is created. It must be an
                // Activity, or the cast throws ClassCastException.
                AlertDialogHelper.alertaErrorSimple((Activity) context,
                        context.getString(R.string.eliminar_compromiso),
                        context.getString(R.string.esta_seguro_eliminar_compromiso),
                        (dialog, which) -> {
                            // Removes by index, then redraws every row, which re-binds the
                            // listeners with new positions. With three items, confirming on
                            // position 1 moves the former position 2 to index 1.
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

    public class AdapterHolder extends RecyclerView.ViewHolder{

        private final TextView textViewDescripcion;
        private final TextView textViewResponsable;
        private final TextView textViewFecha;

        CardView idCardviewDesarrollo;

        public AdapterHolder(@NonNull View itemView) {
            super(itemView);
            // This writes the outer adapter's context field, not a holder field, so all rows share
            // whichever value was written last.
            context = itemView.getContext();
            textViewDescripcion = (TextView)itemView.findViewById(R.id.idTextviewDescripcion);
            textViewResponsable = (TextView)itemView.findViewById(R.id.idTextviewResponsable);
            textViewFecha = (TextView)itemView.findViewById(R.id.idTextviewFecha);

            idCardviewDesarrollo = (CardView)itemView.findViewById(R.id.idCardviewCompromiso);


        }
    }
    private String getCode(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date();

        return dateFormat.format(date);
    }

    Context context;

    /**
     * Swaps the backing list for the given one and redraws all rows.
     */
    public void notifyData(ArrayList<CompromisoModel> compromisoModels){
        this.compromisoModels = compromisoModels;
        notifyDataSetChanged();
    }
}
