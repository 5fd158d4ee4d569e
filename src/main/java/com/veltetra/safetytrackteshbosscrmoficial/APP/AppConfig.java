package com.veltetra.safetytrackteshbosscrmoficial.APP;

//**********CLASS PARA LAS VARIABLES DE CONFIGURACION*************************
public class AppConfig {
    /**
     * Base server address, ending in a slash so relative paths can be appended without adding
     * another separator.
     */
    public static String SERVER_CONF = "https://www.app-server.example/app/";

    //Ruta Imagenes

    public static String URL_IMG = "/_lib/file/img/";

    //retrofit para el servicio de google
    public static String URL_RETROFIT_MAPS = "https://maps.googleapis.com/maps/api/geocode/";
}
