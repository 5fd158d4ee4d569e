/*
 * Connects the profile screen to its model. The constructor builds a PerfilModel bound to this
 * presenter. Update requests go down to the model, and the model's answers come back to the view
 * through VerRespuesta. Both directions are skipped while the view reference is null.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Perfil.Presenter;

import android.content.Context;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Perfil.Interface.Perfil;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Perfil.Model.PerfilModel;

import org.json.JSONObject;

public class PerfilPresenter implements Perfil.Presenter {
    private Perfil.View view;
    private Perfil.Model model;

    public PerfilPresenter(Perfil.View view, Context context){
        this.view = view;
        model = new PerfilModel(this,context);
    }

    @Override
    public void VerRespuesta(boolean error, String message,JSONObject response) {
        if (view !=null)
        view.VerRespuesta(error,message,response);
    }

    @Override
    public void ActualizarPerfil(String imei, String nombre, String email, String password, String foto, boolean isNombreCompleto, boolean isEmail, boolean isFoto, boolean isPassword) {
        // The null check is on the view, not the model, so no request is made once the view is
        // gone.
        if (view !=null)
        model.ActualizarPerfil(imei,nombre,email,password,foto,isNombreCompleto,isEmail,isFoto,isPassword);
    }
}
