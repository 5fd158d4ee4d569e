/*
 * Shows a short toast with a custom view whose background tint and icon come from a numeric type
 * code (INFO, ERROR, OK, DEFECTO). All members are static companion members, so callers need no
 * instance. crear inflates the toast layout and fills in the message. It then asks
 * getColorbackground for a tint filter and getIcono for an icon, both keyed by the same type code,
 * and finally places and shows the toast. Any type value outside 0–2 gets the default tint and the
 * bell icon.
 */
package com.veltetra.safetytrackteshbosscrmoficial.components

import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.veltetra.safetytrackteshbosscrmoficial.R

class ToastCustom {

    companion object {

        private var layoutInflater: LayoutInflater? = null
        val GRAVITY_TOP = Gravity.TOP
        val GRAVITY_CENTER = Gravity.CENTER
        val GRAVITY_BOTTOM = Gravity.BOTTOM

        val INFO = 0
        val ERROR = 1
        val OK = 2
        val DEFECTO = 3


        /**
         * Crear el toast, tipo = [INFO] , [ERROR] , [OK]
         */
        fun crear(context: Activity, message: String,position:Int, tipo: Int) {
            layoutInflater = LayoutInflater.from(context)
            val toast = Toast(context)
            val view = LinearLayout.inflate(context, R.layout.component_toast, context.findViewById(R.id.custom_toast_layout))
            view.findViewById<TextView>(R.id.mensaje).text = message
            val drawable = ContextCompat.getDrawable(context, R.drawable.toast_round_background)
            // The MULTIPLY filter scales each pixel of the rounded background by the type's
            // colour, so white areas take that colour exactly; when the drawable is null, no tint
            // is set.
            drawable?.colorFilter = getColorbackground(tipo, context)
            view.background = drawable
            view.findViewById<ImageView>(R.id.icono).setImageDrawable(getIcono(tipo, context))
            view.findViewById<ImageView>(R.id.icono).backgroundTintList = context.getColorStateList(R.color.white)

            // Only bottom placement gets a 20-pixel offset away from the screen edge; top and
            // centre use offset 0.
            if (position==GRAVITY_BOTTOM) {
                toast.setGravity(position, 0, 20)
            }else{
                toast.setGravity(position, 0, 0)
            }

            toast.duration = Toast.LENGTH_SHORT
            toast.view = view
            toast.show()
        }

        /**
         * Starts from colorPrimaryDark, so DEFECTO and any unknown code such as 7 keep that
         * default colour.
         */
        fun getColorbackground(tipo: Int, context: Activity): PorterDuffColorFilter {
            var colorFond = R.color.colorPrimaryDark

            when (tipo) {
                INFO -> {
                    colorFond = R.color.colorInfo
                }
                ERROR -> {
                    colorFond = R.color.colorError
                }
                OK -> {
                    colorFond = R.color.colorOk
                }
                DEFECTO -> {
                }
            }

            return PorterDuffColorFilter(ContextCompat.getColor(context, colorFond), PorterDuff.Mode.MULTIPLY)
        }

        /**
         * Uses the same selection as getColorbackground, but for the icon: ic_bell is the default
         * for DEFECTO and for unknown codes, and the result is null if the resource cannot be
         * loaded.
         */
        fun getIcono(tipo: Int, context: Activity): Drawable? {
            var icono = R.drawable.ic_bell
            when (tipo) {
                INFO -> {
                    icono = R.drawable.ic_info
                }
                ERROR -> {
                    icono = R.drawable.ic_error
                }
                OK -> {
                    icono = R.drawable.ic_success
                }
                DEFECTO -> {
                }
            }
            return ContextCompat.getDrawable(context, icono)
        }
    }
}
