package com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Pojo;

import java.io.Serializable;

/**
 * One attachment of a request; Nombre is the file name under the server image folder.
 */
public class PojoPQRAnexos implements Serializable {

    String Nombre;

    public String getNombre() {
        return Nombre;
    }
}
