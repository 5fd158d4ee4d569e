/*
 * Shows each DescargaDatosModel of a list as a card holding its display name and an icon chosen
 * from its event code. The adapter keeps the list it is given, not a copy, so its item count and
 * bindings read the caller's list as it is at the time they run.
 */
package com.veltetra.safetytrackteshbosscrmoficial.DescargaData.View;

import android.content.Context;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.DescargaData.Model.DescargaDatosModel;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class rvAdapterTablasDescarga extends RecyclerView.Adapter<rvAdapterTablasDescarga.TablasViewHolder>  {

    List<DescargaDatosModel> datosTablas;
    /**
     * Package-private, so only code in the View package can create it; a null list would make
     * getItemCount throw.
     */
    rvAdapterTablasDescarga(List<DescargaDatosModel> personas){
        this.datosTablas = personas;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);


    }

    @NonNull
    @Override
    public TablasViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false applies the card's layout parameters without
        // adding it, since RecyclerView attaches item views itself.
        View vista = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_descarga_card_view, viewGroup, false);
        return new TablasViewHolder(vista);
    }

    @Override
    public void onBindViewHolder(@NonNull TablasViewHolder tablasViewHolder, int i) {
        //se setean valores
        tablasViewHolder.nTabla.setText(datosTablas.get(i).getNombre());
        //referencia al Icon para identificar proceso
        switch (datosTablas.get(i).getEvento()){
            // Codes 0 to 3 map to the ic_pendiente, ic_download, ic_okey and ic_cancel drawables;
            // any other code sets no icon, so a recycled holder keeps the one from its previous
            // item.
            case 0: tablasViewHolder.Icon.setImageResource(R.drawable.ic_pendiente);break;
            case 1: tablasViewHolder.Icon.setImageResource(R.drawable.ic_download);break;
            case 2: tablasViewHolder.Icon.setImageResource(R.drawable.ic_okey);break;
            case 3: tablasViewHolder.Icon.setImageResource(R.drawable.ic_cancel);break;
        }
    }

    @Override
    public int getItemCount() {
        return datosTablas.size();
    }


    /**
     * Looks up the card, icon and name views once when the holder is created, so binding only sets
     * their content.
     */
    static class TablasViewHolder extends RecyclerView.ViewHolder{

        //Se Declaran y referencia a su parencia para obteber contexto;
        CardView cvtablas;
        AppCompatTextView nTabla;
        AppCompatImageView Icon;

        //DEclara Contexto del Activity
        Context context;

        TablasViewHolder(View itemView){
            super(itemView);
            //Obtiene el Contexto de la Activity
            context = itemView.getContext();
            //Permite todas las operaciones en el hilo principal
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            // The policy applies to the whole calling thread, not just this holder, and is set
            // again each time a holder is created.
            StrictMode.setThreadPolicy(policy);
            //Referencia al Elemento de la Lista
            cvtablas = (CardView)itemView.findViewById(R.id.cvtablas);
            //Referenciar a el Icon y nombre
            Icon = itemView.findViewById(R.id.idImageViewIcon);
            nTabla = itemView.findViewById(R.id.idTextViewtabla);


            //Click en el Elemento de la lista
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);
    }
}
