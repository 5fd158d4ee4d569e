package com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Correos;

import android.util.Patterns;

public class CorreoUtil {

    //Verificamos si el dominio de un correo contiene ñ
    public boolean FormatoCorreo(String correo){
        String[] parts = correo.split("@");
        String dominio = parts[1];
        return BuscarCaracter(dominio,"ñ");
    }
    //Buscamos la letra dentro de la cadena
    boolean BuscarCaracter(String source, String findStr){
        // Check if string contains the substring
        return source.contains(findStr);
    }
    //validamos si el correo es correo o no
    public boolean validarEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

}
