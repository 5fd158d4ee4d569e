/*
 * Connects the login view to LoginModel: requests from the view go to the model, and results from
 * the model go back to the view.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Seguridad.Presenter;

import android.content.Context;

import com.veltetra.safetytrackteshbosscrmoficial.API.Response.ConfiguracionResponse;
import com.veltetra.safetytrackteshbosscrmoficial.Seguridad.Interface.Login;
import com.veltetra.safetytrackteshbosscrmoficial.Seguridad.Model.LoginModel;
import com.veltetra.safetytrackteshbosscrmoficial.Seguridad.Model.LoginUser;

public class LoginPresenter implements Login.Presenter {

    private Login.Model model;
    private Login.View view;

    public LoginPresenter(Login.View view, Context c) {
        this.view = view;
        // Passes itself to the model, so the model's results come back through VerRespuesta and
        // ConfigurarAcceso.
        model = new LoginModel(this, c);
    }

    @Override
    public void loguearUsuario(String sUsuario, String sPassword, String sIMEI, String sBateria, String sFCMToken, String sLatitud, String sLongitud, String sFechaGPS, boolean isLogin, String iUser, String sVersion) {
        // view is assigned only in the constructor, so a presenter built with a null view forwards
        // nothing from any of its methods.
        if (view != null){
            model.loguearUsuario(sUsuario,sPassword,sIMEI,sBateria,sFCMToken,sLatitud,sLongitud,sFechaGPS, isLogin, iUser,sVersion);
        }
    }

    @Override
    public void CargarConfig(String sCodigo) {
        if (view != null){
            model.CargarConfig(sCodigo);
        }
    }

    @Override
    public void VerRespuesta(LoginUser r) {
        if (view != null){
            view.VerRespuesta(r);
        }
    }

    @Override
    public void ConfigurarAcceso(ConfiguracionResponse r) {
        if (view != null){
            view.ConfigurarAcceso(r);
        }
    }
}
