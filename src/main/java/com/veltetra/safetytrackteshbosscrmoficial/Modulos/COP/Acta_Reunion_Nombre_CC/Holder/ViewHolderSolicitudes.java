/*
 * Displays one request row by turning the PojoSolicitudes ids for priority, dependency, department
 * and type into text through the BD lookup classes, plus the detail text as stored. setItem keeps
 * the item and position in fields and opens fresh lookup objects on each bind, using the item
 * view's context.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDDepartamentos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDDependencias;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPrioridades;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTiposRequerimiento;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Pojo.PojoSolicitudes;
import com.veltetra.safetytrackteshbosscrmoficial.R;

public class ViewHolderSolicitudes extends RecyclerView.ViewHolder {

    Context context;
    TextView tvPrioridad,tvDependencia,tvDepartamento,tvTipo,tvDetalle;
    ListenerHolder listener;
    BDTiposRequerimiento dataTipo;
    BDDepartamentos dataDepartamentos;
    BDDependencias dataDependencias;
    BDPrioridades dataPrioridades;
    PojoSolicitudes item;
    int Pocision;

    public interface ListenerHolder{

    }

    public ViewHolderSolicitudes(@NonNull View itemView, ListenerHolder listener) {
        super(itemView);
        context=itemView.getContext();
        tvPrioridad=itemView.findViewById(R.id.idTextviewPrioridad);
        tvDependencia=itemView.findViewById(R.id.idTextviewDependencia);
        tvDepartamento=itemView.findViewById(R.id.idTextviewDepartamento);
        tvTipo=itemView.findViewById(R.id.idTextviewTipo);
        tvDetalle=itemView.findViewById(R.id.idTextViewDetalle);
        this.listener=listener;
    }
    public void setItem(final PojoSolicitudes item, final int currentItem) {
        this.item=item;this.Pocision=currentItem;
        // New lookup instances are created on every setItem call rather than once in the
        // constructor, all with the context taken from the item view.
        dataTipo=new BDTiposRequerimiento(context);
        dataDepartamentos=new BDDepartamentos(context);
        dataDependencias=new BDDependencias(context);
        dataPrioridades=new BDPrioridades(context);
        // Dependency and department ids are passed as strings, so id 12 becomes "12", while
        // priority and type ids go in unchanged.
        tvDependencia.setText(dataDependencias.ObtenerNombreDEPENDENCIA(String.valueOf(item.getIdDependencia())));
        tvDepartamento.setText(dataDepartamentos.ObtenerNombreDepartamento(String.valueOf(item.getIdDepartamento())));
        tvPrioridad.setText(dataPrioridades.ObtenerNombre(item.getIdPrioridad()));
        tvTipo.setText(dataTipo.ObtenerNombre(item.getIdTipo()));
        tvDetalle.setText(item.getDetalle());
    }
}
