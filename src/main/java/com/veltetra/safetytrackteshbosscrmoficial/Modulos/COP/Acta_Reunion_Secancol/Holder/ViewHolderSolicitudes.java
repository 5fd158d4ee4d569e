/*
 * Binds one request row: it shows the names of the dependency, department, priority and type,
 * found in local lookup tables by the item's ids, plus the item's detail text. The adapter creates
 * the holder with a listener and then calls setItem on each bind, which stores the item and its
 * position and fills all five text views. ListenerHolder declares no methods.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDDepartamentos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDDependencias;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPrioridades;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTiposRequerimiento;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Pojo.PojoSolicitudes;
import com.veltetra.safetytrackteshbosscrmoficial.R;

public class ViewHolderSolicitudes extends RecyclerView.ViewHolder {

    Context context;
    PojoSolicitudes item;
    /**
     * Position passed in the most recent setItem call.
     */
    int Pocision;
    TextView tvPrioridad;
    TextView tvDependencia;
    TextView tvDepartamento;
    TextView tvTipo;
    TextView tvDetalle;
    /**
     * Listener given to the constructor; its interface declares no methods.
     */
    ListenerHolder listener;

    BDDepartamentos dataDepartamentos;
    BDDependencias dataDependencias;
    BDTiposRequerimiento dataTipo;
    BDPrioridades dataPrioridades;

    /**
     * Finds the five text views once. The item view's context is kept for building the lookup
     * helpers in setItem.
     */
    public ViewHolderSolicitudes(@NonNull View itemView, ListenerHolder listener) {
        super(itemView);
        context = itemView.getContext();

        tvPrioridad = itemView.findViewById(R.id.idTextviewPrioridad);
        tvDependencia = itemView.findViewById(R.id.idTextviewDependencia);
        tvDepartamento = itemView.findViewById(R.id.idTextviewDepartamento);
        tvTipo = itemView.findViewById(R.id.idTextviewTipo);
        tvDetalle = itemView.findViewById(R.id.idTextViewDetalle);

        this.listener = listener;

    }

    public void setItem(PojoSolicitudes item, int pocision) {
        this.item = item;
        this.Pocision = pocision;

        // Creates fresh lookup helpers from the holder's context on every setItem call, not once
        // per holder.
        dataTipo = new BDTiposRequerimiento(context);
        dataDepartamentos = new BDDepartamentos(context);
        dataDependencias = new BDDependencias(context);
        dataPrioridades = new BDPrioridades(context);


        // Dependency and department ids are converted to String before lookup, while priority and
        // type ids go to their lookups exactly as the item getters return them.
        tvDependencia.setText(dataDependencias.ObtenerNombreDEPENDENCIA(String.valueOf(item.getIdDependencia())));
        tvDepartamento.setText(dataDepartamentos.ObtenerNombreDepartamento(String.valueOf(item.getIdDepartamento())));
        tvPrioridad.setText(dataPrioridades.ObtenerNombre(item.getIdPrioridad() ));

        tvTipo.setText(dataTipo.ObtenerNombre(item.getIdTipo()));
        // Detail is shown as stored on the item, with no table lookup.
        tvDetalle.setText(item.getDetalle());


    }

    /**
     * Declares no methods.
     */
    public interface ListenerHolder {

    }
}
