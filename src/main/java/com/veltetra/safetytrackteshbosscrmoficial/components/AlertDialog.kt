/*
 * The companion object gives short aliases for CFAlertDialog gravity, style, button-style and
 * alignment constants, and three ways to build dialogs from them. crear only returns a configured
 * Builder, so the caller adds buttons and calls show. crearCamposObligatorios and onbackPressed
 * add their own buttons and show the dialog at once. Both of those use white button text on a
 * #b71c1c background.
 */
package com.veltetra.safetytrackteshbosscrmoficial.components

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import com.crowdfire.cfalertdialog.CFAlertDialog.Builder
import com.crowdfire.cfalertdialog.CFAlertDialog.CFAlertActionAlignment
import com.crowdfire.cfalertdialog.CFAlertDialog.CFAlertActionStyle
import com.crowdfire.cfalertdialog.CFAlertDialog.CFAlertStyle
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu
import com.veltetra.safetytrackteshbosscrmoficial.R
import kotlin.reflect.KClass

class AlertDialog(){

    companion object {
        private var layoutInflater: LayoutInflater? = null
        val GRAVITY_TOP = Gravity.TOP
        val GRAVITY_CENTER = Gravity.CENTER
        val GRAVITY_BOTTOM = Gravity.BOTTOM

        val ALERT = CFAlertStyle.ALERT
        val NOTIFICATION = CFAlertStyle.NOTIFICATION
        val BOTTOM = CFAlertStyle.BOTTOM_SHEET

        val BTN_NEGATIVE = CFAlertActionStyle.NEGATIVE
        val BTN_POSITIVE = CFAlertActionStyle.POSITIVE
        val BTN_DEFAULT = CFAlertActionStyle.DEFAULT

        val END = CFAlertActionAlignment.END
        val CENTER = CFAlertActionAlignment.CENTER
        val JUSTIFIED = CFAlertActionAlignment.JUSTIFIED
        val START = CFAlertActionAlignment.START



        /**
         * The result has a style, title and message but no buttons and is not yet shown.
         */
        fun crear(context: Context,tipo:CFAlertStyle,titulo:String, mensaje: String) : Builder {
            var builder = Builder(context)
            builder.setDialogStyle(tipo)
            builder.setTitle(titulo)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24 the message is parsed as legacy-mode HTML and flattened by toString.
                // Tags are stripped and entities decoded, but styling is lost. For example,
                // "<b>Hola</b> &amp; adiós" becomes "Hola & adiós". On older versions the raw text
                // is shown, tags included.
                builder.setMessage(Html.fromHtml(mensaje, Html.FROM_HTML_MODE_LEGACY).toString())
            } else {
                builder.setMessage(mensaje.toString())
            }
            return builder
        }


        /**
         * This shows a single centred "Aceptar" button whose only action is to dismiss the dialog.
         */
        fun crearCamposObligatorios(context : Context, mensaje: String){

            var builder = Builder(context)
            builder.setDialogStyle(ALERT)
            builder.setTitle("Campos Obligatorios")
            builder.setMessage(mensaje)

            val color_blanco = Color.parseColor("#FFFFFF")
            val color_negro = Color.parseColor("#b71c1c")

            // CFAlertDialog's addButton takes the text colour first and the background colour
            // second.
            builder.addButton("Aceptar", color_blanco, color_negro, BTN_POSITIVE, CENTER) { dialog, which ->
                dialog.dismiss()
            }.show();
        }

        /**
         * Both buttons use JUSTIFIED alignment. "No" only dismisses the dialog. "Yes" goes back to
         * kClass and closes the current screen.
         */
        fun onbackPressed(context: Context,kClass: KClass<ActivityMainMenu>){

            var builder = Builder(context)
            builder.setDialogStyle(ALERT)
            builder.setTitle("Esta seguro de retroceder?")
            builder.setMessage("Toda la información se perderá")




            val color_blanco = Color.parseColor("#FFFFFF")
            val color_negro = Color.parseColor("#b71c1c")

            builder.addButton(context.getString(R.string.text_no), color_blanco, color_negro, BTN_NEGATIVE, JUSTIFIED) { dialog, which ->
                dialog.dismiss()
            }
            // context must be an Activity: the cast runs only when "Yes" is tapped, and any other
            // Context throws ClassCastException then. FLAG_ACTIVITY_CLEAR_TOP reuses an existing
            // kClass instance in the task and removes the activities above it. The "logout" extra
            // is passed as the string "false".
            builder.addButton(context.getString(R.string.text_yes), color_blanco, color_negro, BTN_POSITIVE, JUSTIFIED) { dialog, which ->
                (context as Activity).startActivity(Intent(context, kClass.java).putExtra("logout", "false").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                // finish compiles on context because the cast above smart-casts it to Activity.
                context.finish()

                dialog.dismiss()
            }.show();

        }


    }


}
