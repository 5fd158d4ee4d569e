/*
 * Shows one request as five text lines. Priority, dependency, department and request type appear
 * as names looked up from their stored ids, and the detail appears as stored. Each setItem call
 * builds four database helpers from the holder's context and resolves the names on the calling
 * thread before setting the text. The bound item and position are kept in fields.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDDepartamentos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDDependencias;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPrioridades;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTiposRequerimiento;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Pojo.PojoSolicitudes;
import com.veltetra.safetytrackteshbosscrmoficial.R;

public class ViewHolderSolicitudes extends RecyclerView.ViewHolder {


    //Atributos del item
    Context context;

    /**
     * Five labels filled on each setItem call; none of them has a listener.
     */
    TextView tvPrioridad, tvDependencia, tvDepartamento, tvTipo, tvDetalle;

    /**
     * Helpers created again on every bind from the item view's context.
     */
    BDDependencias dataDependencias;
    BDDepartamentos dataDepartamentos;
    BDPrioridades dataPrioridades;
    BDTiposRequerimiento dataTipo;
    ListenerHolder listener;
    PojoSolicitudes item;
    int Pocision;

    public ViewHolderSolicitudes(View itemView, ListenerHolder listener) {
        super(itemView);

        context = itemView.getContext();



        this.tvPrioridad = itemView.findViewById(R.id.idTextviewPrioridad);
        this.tvDependencia = itemView.findViewById(R.id.idTextviewDependencia            );
        this.tvDepartamento = itemView.findViewById(R.id.idTextviewDepartamento        );
        this.tvTipo = itemView.findViewById(R.id.idTextviewTipo             );
        this.tvDetalle = itemView.findViewById(R.id.idTextViewDetalle);



        //Llamada del listener
        this.listener = listener;

    }

    /**
     * Declares no methods, so the listener kept by the constructor offers no callback.
     */
    public interface ListenerHolder {

    }


    public void setItem(final PojoSolicitudes item, final int pocision) {
    this.item = item;
    this.Pocision = pocision;
    dataTipo = new BDTiposRequerimiento(context);
    dataDepartamentos = new BDDepartamentos(context);
    dataDependencias = new BDDependencias(context);
    dataPrioridades = new BDPrioridades(context);

    // Dependency and department ids are passed as strings through String.valueOf, while priority
    // and type ids go to ObtenerNombre exactly as their getters return them.
    tvDependencia.setText(dataDependencias.ObtenerNombreDEPENDENCIA(String.valueOf(item.getIdDependencia())));
    tvDepartamento.setText(dataDepartamentos.ObtenerNombreDepartamento(String.valueOf(item.getIdDepartamento())));
    tvPrioridad.setText(dataPrioridades.ObtenerNombre(item.getIdPrioridad()));
    tvTipo.setText(dataTipo.ObtenerNombre(item.getIdTipo()));
        // The detail text is shown as stored, with no lookup.
        tvDetalle.setText(item.getDetalle());


    }
}
