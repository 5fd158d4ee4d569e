/*
 * Holds one commitment row: it looks up the commitment and responsible text views once, and each
 * bind writes the pojo's two values into them.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Pojo.PojoCompromisos;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import org.jetbrains.annotations.NotNull;

public class ViewHolderCompromisoos  extends RecyclerView.ViewHolder{

    Context context;


    TextView etCompromiso;
    TextView etResponsable;
    CardView cvItem;

    ListenerHolder listener;

    //6- Constructor
    public ViewHolderCompromisoos(@NonNull @NotNull View itemView, ListenerHolder listener) {
        super(itemView);

        context = itemView.getContext();

        etCompromiso = itemView.findViewById(R.id.idTxtViewCompromiso);
        etResponsable = itemView.findViewById(R.id.idTxtViewResponsable);
        cvItem = itemView.findViewById(R.id.idCardViewItem);

        this.listener = listener;

    }




    //Metodo para obtener los valores de pojo
    public void setItem(PojoCompromisos pojo, int position){

        // Both texts are overwritten on every bind, so a reused holder never shows the previous
        // row's values.
        etCompromiso.setText(pojo.getCompromiso());
        etResponsable.setText(pojo.getResponsable());

    }

    public interface ListenerHolder{

    }


}
