/*
 * Saves a report body to the offline visits table for the logged-in user, and can later delete
 * that saved row again. Each saved row is tagged with the user id, the report name and the
 * timestamp held in fechaActual. onEliminarOffline finds the row to delete by those same three
 * values. Deletion therefore targets this instance's latest save, or the construction time if
 * nothing has been saved yet.
 */
package com.veltetra.safetytrackteshbosscrmoficial.utilidades

import android.content.Context

import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline

class Offline(val context: Context, val sReporte: String) {

    val dataVisitasOffiline = BDVisitasOffiline(context)
    val dataLogin = BDLogin(context)
    val idUsuario = dataLogin.ObtenerUsuario()[5]

    var fecha = GetFecha()
    var fechaActual = "${fecha.getFechaActual()}"

    fun onGuardarOffline(sJsonBody: String) {

        // Refreshed on each save, so that onObtenerID later matches exactly this row.
        fechaActual = "${fecha.getFechaActual()}"
        dataVisitasOffiline.addVisitaOffline(
                idUsuario,
                sReporte,
                fechaActual,
                sJsonBody
        )

    }


    fun onEliminarOffline() {
        dataVisitasOffiline.borrarVisitasOffline(onObtenerID())
    }

    fun onObtenerID(): String {
        return dataVisitasOffiline.getIdVisita(
                idUsuario,
                fechaActual,
                sReporte
        )
    }
}
