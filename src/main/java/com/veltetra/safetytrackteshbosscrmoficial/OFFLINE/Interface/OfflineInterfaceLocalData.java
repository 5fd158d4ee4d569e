/*
 * Contract for storing a visit record or a photo locally through three layers. The view calls the
 * OfflinePresenter save methods, and the presenter passes them to OfflineModel. The model reports
 * each store's result string back through the presenter's response methods to the matching
 * OfflineView method.
 */
package com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Interface;

import org.json.JSONObject;

public interface OfflineInterfaceLocalData {

    interface OfflineModel {
        void saveDataRegistroOffline(String idRegistro, String idUser, String fecha, JSONObject data);

        void saveDataFotoOffline(String idRegistro, String idUser, String fecha, String foto, String nombreImagen);
    }

    interface OfflinePresenter {
        void responseRegistroOffline(String dataResponse);
        void responseFotoOffline(String dataResponse);

        void saveDataregistroOffline(String idRegistro, String idUser, String fecha, JSONObject data);
        void saveDataFotoOffline(String idRegistro, String idUser, String fecha, String foto, String nombreImagen);
    }

    interface OfflineView {
        void responseRegistroOffline(String dataResponse);
        void responseFotoOffline(String dataResponse);
    }
}
