/*
 * Sits between an OfflineView and an OfflineLocalDataModel: save requests go down to the model,
 * and the model's result strings come back through the response methods to the view. The presenter
 * adds no logic of its own.
 */
package com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Presenter;

import android.content.Context;

import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Interface.OfflineInterfaceLocalData;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Model.OfflineLocalDataModel;

import org.json.JSONObject;

public class OfflineLocalDataPresenter implements OfflineInterfaceLocalData.OfflinePresenter {

    private Context context;
    private OfflineInterfaceLocalData.OfflineView offlineView;
    private OfflineInterfaceLocalData.OfflineModel offlineModel;

    public OfflineLocalDataPresenter(Context context, OfflineInterfaceLocalData.OfflineView offlineView) {
        this.offlineView = offlineView;
        this.context = context;
        // The model is built with this presenter as its callback, so the presenter must exist
        // before any save is sent; the view passed in receives every result.
        this.offlineModel = new OfflineLocalDataModel(context,this);
    }

    @Override
    public void responseRegistroOffline(String dataResponse) {
        offlineView.responseRegistroOffline(dataResponse);
    }

    @Override
    public void responseFotoOffline(String dataResponse) {
        offlineView.responseFotoOffline(dataResponse);
    }

    @Override
    public void saveDataregistroOffline(String idRegistro, String idUser, String fecha, JSONObject data) {
        offlineModel.saveDataRegistroOffline(idRegistro,idUser,fecha,data);
    }

    @Override
    public void saveDataFotoOffline(String idRegistro, String idUser, String fecha, String foto, String nombreImagen) {
        offlineModel.saveDataFotoOffline(idRegistro,idUser,fecha,foto,nombreImagen);
    }
}
