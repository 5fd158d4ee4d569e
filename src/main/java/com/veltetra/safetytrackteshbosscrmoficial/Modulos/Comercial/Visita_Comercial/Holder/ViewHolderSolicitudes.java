/*
 * Fills one request card with names looked up from local data tables. PojoSolicitudes stores the
 * dependency, department, priority and request type as ids, and the card shows their names; the
 * detail text is shown as stored. setItem keeps the bound item and position on the holder and
 * attaches no listeners, so binding only sets text.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDDepartamentos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDDependencias;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPrioridades;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTiposRequerimiento;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Pojo.PojoSolicitudes;
import com.veltetra.safetytrackteshbosscrmoficial.R;

public class ViewHolderSolicitudes extends RecyclerView.ViewHolder {


    int Pocision;
    Context context;
    PojoSolicitudes item;
    TextView tvPrioridad;
    TextView tvDependencia;
    TextView tvDepartamento;
    TextView tvTipo;
    TextView tvDetalle;
    BDDepartamentos dataDepartamentos;
    BDDependencias dataDependencias;
    BDPrioridades dataPrioridades;
    BDTiposRequerimiento dataTipo;
    ListenerHolder listener;

    public ViewHolderSolicitudes(View itemView, ListenerHolder listener) {

        super(itemView);
        context = itemView.getContext();
        tvPrioridad = itemView.findViewById(R.id.idTextviewPrioridad);
        tvDependencia = itemView.findViewById(R.id.idTextviewDependencia);
        tvDepartamento = itemView.findViewById(R.id.idTextviewDepartamento);
        tvTipo = itemView.findViewById(R.id.idTextviewTipo);
        tvDetalle = itemView.findViewById(R.id.idTextViewDetalle);
        this.listener = listener;


    }


    public void setItem(final PojoSolicitudes item, int pocicion) {
        // Kept on the holder after binding; the text below is filled from the parameter directly.
        this.item = item;
        Pocision = pocicion;

        // The four lookup helpers are built from the holder's context on every bind and replace
        // those created on the previous bind.
        dataTipo = new BDTiposRequerimiento(context);
        dataDepartamentos = new BDDepartamentos(context);
        dataDependencias = new BDDependencias(context);
        dataPrioridades = new BDPrioridades(context);


        // The dependency and department lookups take the id as a String, so those ids are
        // converted first. The priority and type lookups take the id as the item stores it.
        tvDependencia.setText(dataDependencias.ObtenerNombreDEPENDENCIA(String.valueOf(item.getIdDependencia())));
        tvDepartamento.setText(dataDepartamentos.ObtenerNombreDepartamento(String.valueOf(item.getIdDepartamento())));
        tvPrioridad.setText(dataPrioridades.ObtenerNombre(item.getIdPrioridad()));
        tvTipo.setText(dataTipo.ObtenerNombre(item.getIdTipo()));
        tvDetalle.setText(item.getDetalle());





    }



    /**
     * Empty callback interface; the constructor stores the instance it receives.
     */
    public interface ListenerHolder {


    }

}
