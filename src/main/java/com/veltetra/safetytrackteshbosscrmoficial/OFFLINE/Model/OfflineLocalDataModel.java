/*
 * Writes a visit record or a photo into its local store and hands the store's returned message to
 * the presenter given at construction. Each call opens a new store helper with the saved context
 * and reports back before returning, so the view's callback runs inside the save call.
 */
package com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Model;

import android.content.Context;

import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDFotosOffline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Interface.OfflineInterfaceLocalData;

import org.json.JSONObject;

public class OfflineLocalDataModel implements OfflineInterfaceLocalData.OfflineModel {

    private Context context;
    private OfflineInterfaceLocalData.OfflinePresenter offlinePresenter;

    public OfflineLocalDataModel(Context context, OfflineInterfaceLocalData.OfflinePresenter offlinePresenter) {
        this.offlinePresenter = offlinePresenter;
        this.context = context;
    }

    @Override
    public void saveDataRegistroOffline(String idRegistro, String idUser, String fecha, JSONObject data) {
        BDVisitasOffiline dataVisitasOffline = new BDVisitasOffiline(context);
        // Stores the JSON payload as its string form; the returned message is passed on unchanged.
        String mensaje = dataVisitasOffline.addVisitaOffline(idRegistro,idUser,fecha,data.toString());
        // The visit result is reported through the record callback, so the view's
        // responseRegistroOffline is reached from this path.
        offlinePresenter.responseRegistroOffline(mensaje);
    }

    @Override
    public void saveDataFotoOffline(String idRegistro, String idUser, String fecha, String foto, String nombreImagen) {
        BDFotosOffline dataFotosOffline = new BDFotosOffline(context);
        // Sends the photo data and file name to BDFotosOffline; its message reaches the view via
        // responseFotoOffline.
        String mensaje = dataFotosOffline.addFotosOffline(idRegistro,idUser,fecha,foto,nombreImagen);
        offlinePresenter.responseFotoOffline(mensaje);
    }
}
