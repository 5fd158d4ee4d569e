/*
 * Binds notification history entries to expandable cards: each row shows date, sender, title and
 * message text, and tapping the expand area shows or hides the message block and swaps the icon.
 * Every bind resets a row to collapsed, so expansion lives only in that row's views and is lost
 * once the row scrolls away and is rebound. The list is kept by reference, and the constructor is
 * package-private, so only classes in this package can create the adapter.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Configuracion.Notificaciones.View;

import android.content.Context;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Configuracion.Notificaciones.Model.HistoricoNotificacionModel;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.List;

public class rvAdapterNotificacion extends RecyclerView.Adapter<rvAdapterNotificacion.ViewHolder> {
    List<HistoricoNotificacionModel> datosNotificacion;
    /**
     * Records the last tap only; each row's own message visibility decides whether a tap expands
     * or collapses it.
     */
    boolean oculto = true;

    rvAdapterNotificacion(List<HistoricoNotificacionModel> datosNotificacion){
        this.datosNotificacion = datosNotificacion;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the item the parent's layout
        // parameters; RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notificacion, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        // The index comes from RecyclerView and stays below getItemCount while the list is
        // unchanged; a null field shows as empty text.
        viewHolder.Fecha.setText(datosNotificacion.get(i).getFecha_Historico());
        viewHolder.Remitente.setText(datosNotificacion.get(i).getName_emisor());
        viewHolder.Titulo.setText(datosNotificacion.get(i).getTitulo());
        viewHolder.Mensaje.setText(datosNotificacion.get(i).getMensaje());

        // The listener is replaced on each bind so the captured holder matches the row now bound.
        // Each bind starts the row collapsed, so a recycled row does not keep another item's state.
        viewHolder.Icon.setBackgroundResource(R.drawable.ic_contraer);
        viewHolder.BloqueMensaje.setVisibility(View.GONE);
        viewHolder.BloqueExpandir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks for anything but VISIBLE, so a block that is INVISIBLE or GONE expands on
                // tap, and only a visible one collapses.
                if(viewHolder.BloqueMensaje.getVisibility() != View.VISIBLE){
                    oculto = false;
                    viewHolder.Icon.setBackgroundResource(R.drawable.ic_expandir);
                    viewHolder.BloqueMensaje.setVisibility(View.VISIBLE);
                } else {
                    oculto = true;
                    viewHolder.Icon.setBackgroundResource(R.drawable.ic_contraer);
                    viewHolder.BloqueMensaje.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datosNotificacion.size();
    }

    /**
     * Static, so it holds no reference to the adapter; all child views are found once per inflated
     * item and reused on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        Context context;
        CardView cvnot;
        ImageView Icon;
        AppCompatTextView Fecha;
        AppCompatTextView Remitente;
        AppCompatTextView Titulo;
        AppCompatTextView Mensaje;
        LinearLayout BloqueMensaje;
        LinearLayout BloqueExpandir;

        ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // The casts must match the view types in item_notificacion, or building the holder
            // throws ClassCastException.
            cvnot = (CardView) itemView.findViewById(R.id.idCardViewNotificacion);
            Icon = (ImageView) itemView.findViewById(R.id.idImageViewExpandir);
            Fecha = (AppCompatTextView) itemView.findViewById(R.id.idTxtFecha);
            Remitente = (AppCompatTextView) itemView.findViewById(R.id.idTxtRemitente);
            Titulo = (AppCompatTextView) itemView.findViewById(R.id.idTxtTitulo);
            Mensaje = (AppCompatTextView) itemView.findViewById(R.id.idTextMensaje);
            BloqueMensaje = (LinearLayout) itemView.findViewById(R.id.idBloqueMensaje);
            BloqueExpandir = (LinearLayout) itemView.findViewById(R.id.idBloqueExpandir);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }
}
