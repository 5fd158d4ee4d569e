package com.veltetra.safetytrackteshbosscrmoficial.DescargaData.Interface;

import com.veltetra.safetytrackteshbosscrmoficial.DescargaData.Model.DescargaDatosModel;

public interface DescargaDatos {

    //View Metodos para la Vista
    interface View{
        /**
         * Called by the presenter once a table download step finishes; Result and status carry the
         * outcome, and nTipoBDAGuardar says which storage type the result belongs to.
         */
        void RefrescarVista(DescargaDatosModel model, boolean recyclerView, Object Result, int status, Integer nTipoBDAGuardar, boolean errorCallback);
    }

    //Presenter Metodos para comunicación entre View y Model
    interface Presenter{
        void DescargarTabla(DescargaDatosModel model, String tabla, int registro, Integer historial, boolean errorCallback);
        void RefrescarVista(DescargaDatosModel model, boolean recyclerView, Object Result, int status, Integer nTipoBDAGuardar, boolean errorCallback);
    }

    //Model Metodo para ejecución y comunicación con la API
    interface Model{
        /**
         * Implementations call back through Presenter.RefrescarVista rather than returning a
         * value.
         */
        void DescargarTabla(DescargaDatosModel model, String nombre, int nTabla, Integer historial, boolean errorCallback);
    }

}
