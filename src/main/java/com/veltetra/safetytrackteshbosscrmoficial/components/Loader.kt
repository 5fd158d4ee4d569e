/*
 * A blocking loading overlay is wrapped here: a non-cancelable AppCompat dialog that shows the
 * BoxLoaderView from component_loader. The constructor builds the dialog once and hides it.
 * mostrarDialog and ocultarDialog then toggle that same dialog. Their isShowing checks make
 * repeated calls no-ops, and any exception is printed and swallowed.
 */
package com.veltetra.safetytrackteshbosscrmoficial.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.BoxLoaderView
import com.veltetra.safetytrackteshbosscrmoficial.R

class Loader {
    lateinit var mLoader: BoxLoaderView
    var alert: AlertDialog.Builder
    var alertLayout: View
    var dialog: AlertDialog

    constructor(context: Context) {
        val inflater = LayoutInflater.from(context)
        alertLayout = inflater.inflate(R.layout.component_loader, null)
        (alertLayout.findViewById<View>(R.id.box_loader) as BoxLoaderView).setSpeed(20)
        // setCancelable(false) means back presses and taps outside do not close the loader, so
        // only ocultarDialog hides it.
        alert = AlertDialog.Builder(context, R.style.DialogThemeLoader)
            .setView(alertLayout)
            .setCancelable(false)
        // Create the dialog once and keep it hidden until mostrarDialog is called
        dialog = alert.show()

        dialog.dismiss()
    }

    fun ocultarDialog() {
        try {
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    fun mostrarDialog() {
        try {
            if (dialog != null && !dialog.isShowing) {
                dialog.show()
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }
}
