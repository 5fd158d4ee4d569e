/*
 * Holds one menu entry: its label, target activity class name, module id, icon, show-module flag
 * and form id.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Menu

import android.graphics.drawable.Drawable

data class PojoFormularios(val Nombre : String,
                           val kClass : String,
                           val idModulo : Int,
                           val drawable: Drawable,
                           var isModulo : Boolean = false,
                           var id : Int = 0)
