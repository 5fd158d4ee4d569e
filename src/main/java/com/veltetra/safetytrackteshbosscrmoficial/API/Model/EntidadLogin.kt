/*
 * Holds one logged-in user's id, profile, email, names, photo name and token; being a data class,
 * it gets equals and copy, but toString is hand-written.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model

data class EntidadLogin(
    var idUser: Int,
    val idPerfil: String,
    var email: String,
    val nombrePerfil: String,
    var nombreUsuario: String,
    val nickName: String,
    var nombreFoto: String,
    val sToken: String
) {
    override fun toString(): String {
        return "EntidadLogin(idUser=$idUser, idPerfil='$idPerfil', email='$email', nombrePerfil='$nombrePerfil', nombreUsuario='$nombreUsuario', nickName='$nickName', nombreFoto='$nombreFoto', sToken='$sToken')"
    }
}
