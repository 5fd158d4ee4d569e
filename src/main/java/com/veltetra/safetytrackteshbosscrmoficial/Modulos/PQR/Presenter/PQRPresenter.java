/*
 * Mediates between a request form's view and its model, and builds a PQRModel bound to this
 * presenter when it is constructed. Requests from the screen, inserting a request and uploading
 * photos, are passed straight to the model with their arguments unchanged. Results reach the view
 * through VerRespuesta and responsePostDataFotosView. Every method first checks that view is
 * non-null, so while view is null both requests and results are silently dropped.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Presenter;

import android.content.Context;
import android.net.Uri;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Interface.PQR;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Model.PQRModel;

import java.util.List;

import org.json.JSONArray;

public class PQRPresenter implements PQR.Presenter {

    //Declaracion de la vista
    private PQR.View view;

    //Declaracion de las instancia del modelo
    private PQR.Model model;

    public PQRPresenter(PQR.View view,Context context){
        this.view = view;
        model = new PQRModel(this, context);
    }

    @Override
    public void VerRespuesta(boolean errorAll, String message, String Response) {
        if (view!=null){
            this.view.VerRespuesta(errorAll, message, Response);
        }
    }

    @Override
    public void insertarPQR(String imei, String nombreUsuario, String celular, String correo, String direccion, JSONArray files, JSONArray listEmail, String ciudad, String pais, String tipo, int prioridad, String requerimiento, JSONArray anexos) {
        if (view!= null){
            // With a null view the insert never reaches the model, and nothing reports that it was
            // skipped.
            model.insertarPQR(imei, nombreUsuario, celular, correo, direccion, files, listEmail, ciudad, pais, tipo, prioridad, requerimiento, anexos);
        }
    }

    @Override
    public void responsePostDataFotosView(String success) {
        if (view!= null){
            this.view.responsePostDataFoto(success);
        }
    }

    @Override
    public void postDataFotos(List<Uri> files, String imei, String fecha) {
        if (view!= null){
            // The photo list, imei and date go to the model as given. This presenter does no
            // checks on an empty list or a missing date.
            model.postDataFotos(files, imei, fecha);
        }
    }
}
