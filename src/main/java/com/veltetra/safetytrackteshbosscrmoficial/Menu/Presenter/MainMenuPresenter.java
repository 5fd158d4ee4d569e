/*
 * Sits between a MainMenu.View and the MainMenuModel it builds itself: requests from the view go
 * to the model, and the model's result comes back through responsePostDataPanico to the view. Each
 * of the three calls does nothing while view is null.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Menu.Presenter;

import android.content.Context;

import com.veltetra.safetytrackteshbosscrmoficial.Menu.Interface.MainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.Model.MainMenuModel;

public class MainMenuPresenter implements MainMenu.Presenter {

    private MainMenu.View view;
    private MainMenu.Model model;

    public MainMenuPresenter(MainMenu.View view, Context context) {
        this.view = view;
        // The model gets this presenter so it can call responsePostDataPanico when its work ends.
        this.model = new MainMenuModel(this, context);
    }

    @Override
    public void postDataPanico(String latitud, String longitud, String idPunto, String tipo, String token, String accion, String Mensaje, String Fecha) {
        if (view != null){
            model.postDataPanico(latitud, longitud, idPunto, tipo, token, accion, Mensaje, Fecha);
        }
    }

    @Override
    public void responsePostDataPanico(boolean value, String response) {
        if(view != null){
            view.responsePostDataPanico(value, response);
        }
    }

    @Override
    public void onUpdateGPSPermiso(String token, String GPS) {

        if (view != null){
            model.onUpdateGPSPermiso(token, GPS);
        }

    }
}
