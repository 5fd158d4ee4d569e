/*
 * Binds one question row (title, three-state rating toggle, observation text, PQR checkbox and
 * photo thumbnail) and writes user edits straight back into the bound PojoPreguntasActa. setItem
 * first detaches listeners left from an earlier bind of a reused view, then restores widget state
 * from the item, and only then attaches fresh listeners that capture the current item. Because of
 * that order, restoring state never writes into the item. Toggle indexes and stored answers use
 * different orders: index 0 Bueno, 1 Regular, 2 N/A against respuesta 1, 0, 2. Taking a photo is
 * delegated to ListenerHolder, and the thumbnail is loaded from item.uri through Glide.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Holder

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Pojo.PojoPreguntasActa
import com.veltetra.safetytrackteshbosscrmoficial.R
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad

import org.honorato.multistatetogglebutton.MultiStateToggleButton

class ViewHolderPreguntasActa(item:View, val listener: ListenerHolder): RecyclerView.ViewHolder(item) {

    var cvItem : CardView                              = item.findViewById(R.id.idCardViewItem)
    var mstbCalificacion : MultiStateToggleButton      = item.findViewById(R.id.idMultiToggleCalificacion)
    var linearLayoutCalificacion : LinearLayout        = item.findViewById(R.id.idLinearLayoutCalificacion)
    var linearLayoutFoto: LinearLayout                 = item.findViewById(R.id.idLinearLayoutFoto)
    var convertPqr : CheckBox                          = item.findViewById(R.id.idCheckboxConverPqr)
    var imageViewCalificacion : ImageView              = item.findViewById(R.id.idImageViewFoto)
    var editTextObservacion : AppCompatEditText        = item.findViewById(R.id.idEditTextObservaciones)
    var btnFoto : AppCompatImageButton                 = item.findViewById(R.id.idButtonFoto)
    var context : Context                              = item.context
    var etTitulo : TextView                            = item.findViewById(R.id.idTextViewPregunta)
    /**
     * Labels are looked up by toggle index in the value listener. This order must agree with
     * onConvertirRespuesta.
     */
    var calificacionValue : Array<CharSequence>        = arrayOf("Bueno","Regular","N/A")
    /**
     * Kept so the next bind can remove it. Otherwise watchers would pile up and copy typing into
     * items of earlier rows.
     */
    private var textWatcherObservacion : TextWatcher?  = null

    interface ListenerHolder{
        fun tomarFoto(position:Int)
    }

    fun setItem(item: PojoPreguntasActa, position: Int){

        Log.v("ITEM","HOLDER" + item)

        etTitulo.text = item.pregunta

        // Cleared before restoring state, so the programmatic value, check and text changes below
        // don't fire into this or a previous item.
        mstbCalificacion.setOnValueChangedListener(null)
        convertPqr.setOnCheckedChangeListener(null)
        textWatcherObservacion?.let { editTextObservacion.removeTextChangedListener(it) }

        if (item.isRespondida){
        onCargarImagen(item)
        editTextObservacion.setText(item.observaciones)
        convertPqr.isChecked  = item.convertPqr == 1

            // The section is hidden by default and shown only for respuesta 0 (Regular, toggle
            // index 1).
            linearLayoutCalificacion.visibility = View.GONE
            if(item.respuesta == 0){
                linearLayoutCalificacion.visibility = View.VISIBLE
                mstbCalificacion.value = 1
            } else if (item.respuesta == 1){
                mstbCalificacion.value = 0
            } else if (item.respuesta == 2){
                mstbCalificacion.value = 2
            }
        } else {
            // An unanswered row resets every widget so a recycled view keeps nothing from its
            // previous row.
            mstbCalificacion.value = -1
            editTextObservacion.setText("")
            convertPqr.isChecked = false
            linearLayoutCalificacion.visibility = View.GONE
            onCargarImagen(item)
        }

        mstbCalificacion.setOnValueChangedListener {
            Log.v("ITEM","TOGGLE " + it + " " + onConvertirRespuesta(item.respuesta))
            // Choosing a rating other than the stored one clears photo, uri, observation and PQR
            // flag. For example, stored respuesta 0 maps to index 1, so picking index 0 clears
            // them.
            if (it != onConvertirRespuesta(item.respuesta)){
                if (it == 1){
                item.nombreFoto = "sinfoto.jpg"
                item.uri        = null
                item.observaciones = ""
                convertPqr.isChecked  = false
                editTextObservacion.setText("")
                onCargarImagen(item)
                } else {
                    item.nombreFoto = "sinfoto.jpg"
                    item.uri        = null
                    item.observaciones = ""
                    convertPqr.isChecked  = false
                    editTextObservacion.setText("")
                    onCargarImagen(item)
                }
            }
            // it must be 0 to 2 to index calificacionValue. The label found there sets respuesta,
            // for example index 1 "Regular" gives 0 and shows the section.
            if(calificacionValue[it].toString() == "N/A"){
                item.respuesta = 2
                linearLayoutCalificacion.visibility = View.GONE
            } else if(calificacionValue[it].toString() == "Regular"){
                item.respuesta = 0
                linearLayoutCalificacion.visibility = View.VISIBLE
            } else if (calificacionValue[it].toString() == "Bueno"){
                item.respuesta = 1
                linearLayoutCalificacion.visibility = View.GONE
            }

            // Only a toggle change marks the item answered; typing or ticking PQR alone does not.
            item.isRespondida  = true
        }


        editTextObservacion.setOnClickListener{
            editTextObservacion.requestFocus()
        }
        // A listener is added on every bind, after the earlier one is removed from a reused view.
        textWatcherObservacion = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Copies the whole field on every keystroke, so observaciones always matches the
                // visible text.
                item.observaciones = editTextObservacion.text.toString()
                Log.v("ITEM", "EVENTO EDITEXT" + item.toString())
            }
            override fun afterTextChanged(s: Editable) {
            }
        }
        editTextObservacion.addTextChangedListener(textWatcherObservacion)

        btnFoto.setOnClickListener{
            // Uses the position captured at this bind to identify the row.
            listener.tomarFoto(position)
        }


        convertPqr.setOnCheckedChangeListener { buttonView, isChecked ->
            if (convertPqr.isChecked){
                item.convertPqr = 1
            } else {
                item.convertPqr = 0
            }
        }

    }

    private fun onCargarImagen(item: PojoPreguntasActa) {
        // A null uri becomes an empty string so every row goes through the same Glide request.
        // Otherwise only the uri's path is loaded.
        val urlPhoto : String?                                 = if(item.uri == null){
            ""
        } else  {
            item.uri!!.path
        }

        // Shows a progress placeholder while loading and the logo drawable on error, resized to
        // 50×50.
        Glide.with(context)
            .load(urlPhoto)
            .placeholder(Utilidad.Strins.onCargarCirularProgress(context))
            .error(R.drawable.logo)
            .override(50,50)
            .dontAnimate()
            .into(imageViewCalificacion)

    }

    // Maps a stored answer (0 = Regular, 1 = Bueno, 2 = N/A) to its toggle index
    private fun onConvertirRespuesta(respuesta: Int): Int {
        // The default 1 covers respuesta 0 and any unlisted value. For example, respuesta 5 gives
        // index 1, the same as Regular.
        var value = 1
        if (respuesta == 2){
            value = 2
        } else if (respuesta  == 1){
            value = 0
        }
        return value
    }


}
