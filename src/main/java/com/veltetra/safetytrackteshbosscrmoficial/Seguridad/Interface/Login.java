/*
 * Declares the view, model and presenter contracts of the login screen. The presenter receives
 * login and configuration requests from the view and hands them to the model. The model reports
 * results back through the presenter's VerRespuesta and ConfigurarAcceso, which the presenter
 * passes on to the view methods of the same name.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Seguridad.Interface;

import com.veltetra.safetytrackteshbosscrmoficial.API.Response.ConfiguracionResponse;
import com.veltetra.safetytrackteshbosscrmoficial.Seguridad.Model.LoginUser;

public interface Login {

    interface View{
        public void VerRespuesta(LoginUser response);
        public void ConfigurarAcceso(ConfiguracionResponse response);
    }

    interface Model{
        public void loguearUsuario(String sUsuario, String sPassword, String sIMEI, String sBateria, String sFCMToken, String sLatitud, String sLongitud, String sFechaGPS, boolean isLogin, String iUser, String sVersion);
        public void CargarConfig(String sCodigo);
    }

    interface Presenter{
        public void loguearUsuario(String sUsuario, String sPassword, String sIMEI, String sBateria, String sFCMToken, String sLatitud, String sLongitud, String sFechaGPS, boolean isLogin, String iUser, String sVersion);
        public void CargarConfig(String sCodigo);
        public void VerRespuesta(LoginUser response);
        public void ConfigurarAcceso(ConfiguracionResponse response);
    }
}
