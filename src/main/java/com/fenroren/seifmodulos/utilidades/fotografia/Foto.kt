/*
 * Holds one photo: whether it was taken, its file name (default SinFoto.jpg) and an optional
 * bitmap.
 */
package com.fenroren.seifmodulos.utilidades.fotografia

import android.graphics.Bitmap

data class Foto (
     var TomaFotografia: Boolean = false,
     var NombreFoto: String = "SinFoto.jpg",
     var bitmap: Bitmap? = null,
) {
    override fun toString(): String {
        return "Foto(TomaFotografia=$TomaFotografia, NombreFoto='$NombreFoto', bitmap=$bitmap)"
    }
}
