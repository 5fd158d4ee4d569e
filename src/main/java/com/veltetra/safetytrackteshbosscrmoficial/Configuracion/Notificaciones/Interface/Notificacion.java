/*
 * Groups three nested contracts for a login flow: Model and Presenter both declare the same
 * eight-string loguearUsuario call, Presenter also takes the resulting LoginUser through
 * VerRespuesta, and View only declares CargarDatos. The outer interface has no modifier, so it is
 * visible only within its package.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Configuracion.Notificaciones.Interface;

import com.veltetra.safetytrackteshbosscrmoficial.Seguridad.Model.LoginUser;

interface Notificacion {
    interface View {
        void CargarDatos();
    }

    interface Model{
        void loguearUsuario(String MobileRecibido, String CRM_codigoRecibido, String CompaniaRecibido, String IMEINotExistRecibido,
                            String IMEIRecibido, String IDCompañiaRecibido, String UsernameRecibido, String PasswordRecibido);
    }

    interface Presenter{
        void loguearUsuario(String MobileRecibido, String CRM_codigoRecibido, String CompaniaRecibido, String IMEINotExistRecibido,
                            String IMEIRecibido, String IDCompañiaRecibido, String UsernameRecibido, String PasswordRecibido);
        void VerRespuesta(LoginUser loginRecibido);
    }
}
