/*
 * Binds one attendee in the signature list and lets the user capture or view that attendee's
 * signature. Tapping sign opens a FirmaV2 dialog with this holder as its listener. When
 * guardarDatos is called, the signature Uri and name are stored on the bound pojo and the listener
 * is asked to refresh that row. The view button is enabled only while the pojo has a Uri, and it
 * opens the image found at that Uri's path.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Holder;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.AlertDialog.AlertDialogPreLoad;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Firma.FirmaV2;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Pojo.PojoAsistentes;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import org.jetbrains.annotations.NotNull;

import java.io.File;

public class ViewHolderFirmas extends RecyclerView.ViewHolder implements FirmaV2.ListenerFirma {

    private Context context;
    private final TextView textViewTitle;
    private final CardView cvItem;
    private final Button btnFirmar;
    private final Button btnVer;

    //Para traer el objeto
    PojoAsistentes item;
    /**
     * Index of the last bind. guardarDatos reports it, so it has to match the pojo held in item.
     */
    int Pocision;

    //Listener de espera
    ListenerHolder listener;

    FirmaV2.ListenerFirma listenerFirma;

    //6- Constructor
    public ViewHolderFirmas(@NonNull @NotNull View itemView, ListenerHolder listener) {
        super(itemView);
        // The holder is its own FirmaV2 listener. The field keeps it for the click handler, where
        // this would mean the anonymous class.
        listenerFirma = ViewHolderFirmas.this;
        context = itemView.getContext();
        textViewTitle = itemView.findViewById(R.id.idTextViewItem);
        cvItem = itemView.findViewById(R.id.idCardViewAsistentes);
        btnFirmar = itemView.findViewById(R.id.idBtnFirmar);
        btnVer = itemView.findViewById(R.id.idBtnverFirma);

      this.listener = listener;
    }

    //Metodo para obtener los valores de pojo
    public void setItem(PojoAsistentes pojo, int position){

        item = pojo;
        Pocision = position;
        // getAsistente must not be null here, because toString is called on it.
        textViewTitle.setText(""+pojo.getAsistente().toString());

        // Re-evaluated on every bind, so a row refreshed after signing enables the view button.
        if (pojo.getUri() != null){
            btnVer.setEnabled(true);
        }else {
            btnVer.setEnabled(false);
        }

        btnFirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Instancia un objeto FirmaV2 pasando el contexto,actividad y listener
                FirmaV2 firmaV2 = new FirmaV2(listener.getContext(), listener.getActivityPrincipal(), listenerFirma);
                firmaV2.showDialog();

            }
        });

        btnVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (pojo.getUri() != null){
                    AlertDialogPreLoad dialogPreLoad = new AlertDialogPreLoad(listener.getContext());
                    dialogPreLoad.createAlertDialogViewImages(
                            pojo.getUri().getPath());
                    dialogPreLoad.showDialog();

                }

            }
        });

    }

    @Override
    public void guardarDatos(File file, Uri imageSignature, String nombreFirma) {
        // Stores the signature on item, then asks the listener to refresh Pocision so the row can
        // be rebound with its new Uri.
        item.setUri(imageSignature);
        item.setNombreFirma(nombreFirma);

        //Notificamos al listener para que actualice el item
        listener.refreshAsistentes(Pocision);
    }

    public interface ListenerHolder{

        Activity getActivityPrincipal();
        Context getContext();
        void refreshAsistentes(int position);
    }
}
