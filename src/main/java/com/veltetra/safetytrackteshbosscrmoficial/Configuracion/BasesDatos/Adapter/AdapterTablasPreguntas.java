/*
 * Shows a list of DescargaDatosModel entries as cards, using the TablasViewHolder type declared in
 * rvAdapterBasesDatos with the item_tabla_pregunta_card_view layout. Each bind writes the entry's
 * name, a record-count label and an icon picked from its event code. The list passed to the
 * constructor is kept by reference, so edits to it appear once the RecyclerView rebinds.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Configuracion.BasesDatos.Adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Configuracion.BasesDatos.rvAdapterBasesDatos;
import com.veltetra.safetytrackteshbosscrmoficial.DescargaData.Model.DescargaDatosModel;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.List;

public class AdapterTablasPreguntas extends RecyclerView.Adapter<rvAdapterBasesDatos.TablasViewHolder> {
    private List<DescargaDatosModel> tablasPreguntas;

    public AdapterTablasPreguntas(List<DescargaDatosModel> TablasPreguntas) {
        this.tablasPreguntas = TablasPreguntas;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public rvAdapterBasesDatos.TablasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent without attaching lets the layout's own size parameters apply;
        // RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tabla_pregunta_card_view, parent, false);
        return new rvAdapterBasesDatos.TablasViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final rvAdapterBasesDatos.TablasViewHolder tablasViewHolder, final int i) {
        tablasViewHolder.nTabla.setText(tablasPreguntas.get(i).getNombre());
        Log.v("DAYA", tablasPreguntas.get(i).getRegistros() + "");
        Log.v("DAYA", (tablasPreguntas.get(i).getRegistros() == 0) + "");

        // Count label: 1 gives "1 Registro", -1 gives an empty label, and any other value, 0
        // included, gives the plural form such as "0 Registros".
        if(tablasPreguntas.get(i).getRegistros() == 1){
            tablasViewHolder.nRegistros.setText(tablasPreguntas.get(i).getRegistros() + " Registro");
        } else if(tablasPreguntas.get(i).getRegistros() == -1){
            tablasViewHolder.nRegistros.setText("");
        } else {
            tablasViewHolder.nRegistros.setText(tablasPreguntas.get(i).getRegistros() + " Registros");
        }

        int estadoEvento = tablasPreguntas.get(i).getEvento();

        // Codes 0 to 3 pick the pending, download, ok and cancel icons; any other code sets
        // nothing, so the holder keeps the icon from its previous bind.
        switch(estadoEvento){
            case 0:
                tablasViewHolder.Icon.setImageResource(R.drawable.ic_pendiente);
                break;
            case 1:
                tablasViewHolder.Icon.setImageResource(R.drawable.ic_download);
                break;
            case 2:
                tablasViewHolder.Icon.setImageResource(R.drawable.ic_okey);
                break;
            case 3:
                tablasViewHolder.Icon.setImageResource(R.drawable.ic_cancel);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return tablasPreguntas.size();
    }
}
