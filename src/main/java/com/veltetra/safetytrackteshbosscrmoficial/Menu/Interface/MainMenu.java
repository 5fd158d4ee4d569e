/*
 * Contract for the main menu: the presenter hands panic-alert posts and GPS-permission updates to
 * the model, the model reports the panic result through the presenter's responsePostDataPanico,
 * and View declares the same method to receive it.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Menu.Interface;

public interface MainMenu {

    interface View{
        void responsePostDataPanico(boolean isError, String mensaje);
    }

    interface Presenter{
        void postDataPanico(String latitud, String longitud, String idPunto, String tipo, String token, String accion, String Mensaje, String Fecha);
        void responsePostDataPanico(boolean isError, String mensaje);
        void onUpdateGPSPermiso(String token, String GPS);
    }

    interface Model{
        void postDataPanico(String latitud, String longitud, String idPunto, String tipo, String token, String accion, String Mensaje, String Fecha);
        void onUpdateGPSPermiso(String token, String GPS);
    }

}
