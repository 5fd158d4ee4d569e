/*
 * Shows each ServicioAgregadoModel in the list as a card in a RecyclerView, with both monetary
 * amounts formatted as COP currency by one shared FormatoMoneda. The constructor keeps the
 * caller's list object itself, so the caller and the adapter work on the same entries. A long
 * press on a card removes its entry from that list, shows a notice, refreshes every card and then
 * calls ActivityVisitaProspecto.ActualizarMonto statically so the screen can recompute its amount.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Prospecto.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.APP.FormatoMoneda;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Prospecto.Model.ServicioAgregadoModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Prospecto.View.ActivityVisitaProspecto;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import de.mateware.snacky.Snacky;

import java.util.List;

public class AdapterServicios extends RecyclerView.Adapter<AdapterServicios.AdapterHolder> {
    /**
     * This is the caller's own list object; removals made here also change the caller's list, and
     * getItemCount reads its size on every call.
     */
    List<ServicioAgregadoModel> listServicios;
    FormatoMoneda formatpeso=new FormatoMoneda();
    public AdapterServicios(List<ServicioAgregadoModel> listServicios) {
        this.listServicios=listServicios;
    }

    @Override
    public AdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with attach set to false because RecyclerView attaches item views
        // itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_servicios,parent,false);
        return new AdapterServicios.AdapterHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterHolder holder, int position) {
        holder.tvServicio.setText(listServicios.get(position).getModalidad());
        holder.tvTipoSector.setText(listServicios.get(position).getTipoSector());
        holder.tvTipoServicio.setText(listServicios.get(position).getTipoServicio());
        // Concatenating with "" turns the int into a String, because setText(int) would treat the
        // number as a string resource id.
        holder.tvCantidad.setText(listServicios.get(position).getCantidad()+"");
        // The value-per-unit field shows getSubTotal_Mensual and the subtotal field shows
        // getTotal_mensual, each passed through the COP formatter.
        holder.tvValorServicio.setText(formatpeso.ConvertirAFormatoMonedaCOP(listServicios.get(position).getSubTotal_Mensual()));
        holder.tvSubtotal.setText(formatpeso.ConvertirAFormatoMonedaCOP(listServicios.get(position).getTotal_mensual()));
        // Pulsación larga: elimina el servicio y recalcula el monto total
        holder.cvServicio.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Removes the entry at the position this card was bound with.
                listServicios.remove(position);
                Snacky.builder().setView(view).info()
                        .setText("Servicio Eliminado").show();
                // A full refresh rebinds every visible card, so each card's long-press listener is
                // set again with its new position.
                AdapterServicios.this.notifyDataSetChanged();
                // This runs after the removal, so the amount is recalculated from the shortened
                // list.
                ActivityVisitaProspecto.ActualizarMonto();
                // Returning false leaves the long click marked as not consumed.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no cards.
        return listServicios.size();
    }

    public class AdapterHolder extends RecyclerView.ViewHolder {
        private final TextView tvTipoSector;
        private final TextView tvTipoServicio;
        private final TextView tvServicio;
        private final TextView tvCantidad;
        private final TextView tvValorServicio;
        private final TextView tvSubtotal;
        private final CardView cvServicio;
        private Context context;

        /**
         * The views are looked up once per holder, and binds reuse them from then on.
         */
        public AdapterHolder(@NonNull View itemView) {
            super(itemView);
            tvTipoSector=(TextView) itemView.findViewById(R.id.idTextViewTipoSector);
            tvTipoServicio=(TextView) itemView.findViewById(R.id.idTextViewTipoServicio);
            tvServicio=(TextView) itemView.findViewById(R.id.idTextViewServicio);
            tvCantidad=(TextView) itemView.findViewById(R.id.idTextViewCantidad);
            tvValorServicio=(TextView) itemView.findViewById(R.id.idTextViewValorUnitario);
            tvSubtotal=(TextView) itemView.findViewById(R.id.idTextViewSubTotal);
            cvServicio=(CardView) itemView.findViewById(R.id.idCardViewServicios);
        }
    }
}
