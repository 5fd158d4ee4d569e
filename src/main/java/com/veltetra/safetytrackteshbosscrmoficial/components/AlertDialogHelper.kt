/*
 * Builds and shows themed alert dialogs from one inflated layout. A helper instance collects the
 * title, subtitle, message, icon, custom content, buttons and layout choices through its setters.
 * show() then calls build(), which reveals and fills only the chosen sections of the inflated
 * view, lays out the buttons and hands the view to the AlertDialog before showing it. All settings
 * must be made before show(), except setCancelable, which writes to the dialog at once. The
 * companion's factory methods each create a fresh helper for one situation, configure it and show
 * it, except the two loading dialogs, which are returned unshown for the caller to show and
 * dismiss.
 */
package com.veltetra.safetytrackteshbosscrmoficial.components

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper

import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.BoxLoaderView
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu
import com.veltetra.safetytrackteshbosscrmoficial.R

import kotlin.math.roundToInt

/**
 * Each instance owns one AlertDialog and one inflated view, both created in the constructor, and
 * every factory below makes a new instance for each dialog it shows.
 */
class AlertDialogHelper {
    /**
     * Created once in the constructor; setCancelable, show, dismiss and dialogInstance all act on
     * this same dialog.
     */
    private var instance: AlertDialog
    /**
     * Inflated with no parent in the constructor; build() looks up its sections by id and finally
     * passes it to instance.setView.
     */
    private val dialogView: View?
    private var tieneTitulo = false
    /**
     * Each tiene* flag is set only by its setter and tells build() which section of dialogView to
     * reveal and fill; sections whose flag stays false are left as the layout defines them.
     */
    private var tieneMensaje = false
    private var tieneSubTitulo = false
    private var tieneIcono = false
    private var tieneCustomView = false
    /**
     * Makes build() use customIcono instead of idRecursoIcono; nothing resets it, so a later
     * agregarIcono call still shows the custom view.
     */
    private var esCustomIcono = false
    private var subtituloEnNegrita = false
    private var mensajeEnNegrita = false
    /**
     * When true, show() dismisses the dialog TIEMPO_PARA_CERRAR milliseconds after showing it.
     */
    private var cierreAutomatico = false
    private var mainActivity: Activity
    /**
     * Compared with the three GRAVITY_* constants in build(); any other value leaves the buttons
     * with the weight 1 params set in agregarBoton.
     */
    private var posicionBotones = GRAVITY_CENTER
    /**
     * Applied as the message TextView's gravity, and only when a message was set.
     */
    private var alineaminetoMensaje = GRAVITY_CENTER
    private var titulo = ""
    private var subTitulo = ""
    private var mensaje = ""
    /**
     * Drawable resource for the default icon, read only when tieneIcono is true and esCustomIcono
     * is false.
     */
    private var idRecursoIcono = 0
    private var customIcono: View? = null
    private var customView: View? = null
    private var colorTextoMensaje = 0
    /**
     * Buttons kept in the order agregarBoton was called; build() adds them to the button container
     * in that same order.
     */
    private val botones: MutableList<Button> = ArrayList()

    /**
     * The dialog is created through a ContextThemeWrapper on R.style.DialogTheme so that theme
     * applies to it; inflating with a null parent drops the root layout params, and agregarBoton
     * and build() set params in code.
     */
    constructor(activity: Activity) {
        instance = AlertDialog.Builder(ContextThemeWrapper(activity, R.style.DialogTheme)).create()
        mainActivity = activity
        dialogView =
            mainActivity.getLayoutInflater().inflate(R.layout.alert_dialog_helper, null)
    }

    /**
     * Only stores the resource id; the ImageView itself is created in build().
     */
    fun agregarIcono(idRecursoIcono: Int) {
        this.idRecursoIcono = idRecursoIcono
        tieneIcono = true
    }

    /**
     * Takes a view that is already built, such as the loaders in alertaDescargandoDatos; build()
     * puts it into the icon container after clearing the container's children.
     */
    fun agregarCustomIcono(customIcono: View) {
        this.customIcono = customIcono
        esCustomIcono = true
        tieneIcono = true
    }

    /**
     * BOTON_NEGATIVO selects the outlined button layout; any other tipoBoton, BOTON_POSITIVO or
     * not, gets the filled one. A null accion gives a button whose click does nothing, so the
     * dialog stays open.
     */
    fun agregarBoton(texto: String, tipoBoton: Int, accion: OnClickListener?) {
        val button: Button
        if (tipoBoton == BOTON_NEGATIVO) {
            button =
                mainActivity.getLayoutInflater()
                    .inflate(R.layout.boton_primario_contorneado, null) as Button
        } else {
            button =
                mainActivity.getLayoutInflater().inflate(R.layout.boton_primario, null) as Button
        }
        button.setText(texto)


        // Width 0 with weight 1 makes the LinearLayout share its space by weight, so by default
        // two buttons each get half.
        val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.weight = 1f
        // The margin is 3 scaled by density, so at density 2.0 each side gets 6 pixels.
        params.setMarginStart(pxToDp(mainActivity, 3))
        params.setMarginEnd(pxToDp(mainActivity, 3))

        button.setLayoutParams(params)

        // The handler receives this helper rather than the framework dialog, so it can call
        // dismiss() here; view is the clicked button.
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (accion != null) {
                    accion.onClick(this@AlertDialogHelper, view!!)
                }
            }
        })
        botones.add(button)
    }


    /**
     * Read only in build(), so it must be set before show(); expects GRAVITY_CENTER, GRAVITY_LEFT
     * or GRAVITY_RIGHT.
     */
    fun setPosicionBotones(gravity: Int) {
        posicionBotones = gravity
    }

    fun setAlineamientoMensaje(gravity: Int) {
        alineaminetoMensaje = gravity
    }

    fun setTitulo(titulo: String) {
        tieneTitulo = true
        this.titulo = titulo
    }

    /**
     * Unlike the other setters, this writes straight to the AlertDialog and does not wait for
     * build().
     */
    fun setCancelable(cancelable: Boolean) {
        instance.setCancelable(cancelable)
    }

    fun setMensaje(mensaje: String) {
        tieneMensaje = true
        this.mensaje = mensaje
    }

    fun setCustomContent(customView: View) {
        this.customView = customView
        tieneCustomView = true
    }

    fun setSubtitulo(subtitulo: String) {
        tieneSubTitulo = true
        subTitulo = subtitulo
    }

    /**
     * Has an effect only when setMensaje was also called, because build() applies it inside the
     * message branch.
     */
    fun setMensajeNegrita(isBold: Boolean) {
        mensajeEnNegrita = isBold
    }

    //metodo que permite poner en negrita el subtitulo del dialog
    fun setSubtituloNegrita(isBold: Boolean) {
        // Ignored unless setSubtitulo was also called.
        subtituloEnNegrita = isBold
    }

    //Cerrar el dialog automaticamente a los 5 segundos si es que se indica que este metodo esta en true
    fun setCierreAutomatico(cierreAutomatico: Boolean) {
        this.cierreAutomatico = cierreAutomatico
    }

    /**
     * build() runs before instance.show() so the view is set before the dialog appears. The
     * no-argument Handler binds to the calling thread's looper, so show() with auto close must run
     * on a thread that has one, normally the UI thread. The isShowing check keeps the timer from
     * dismissing a dialog that is already closed.
     */
    fun show() {
        build()
        instance.show()
        if (cierreAutomatico) {
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    if (instance.isShowing()) {
                        instance.dismiss()
                    }
                }
            }, TIEMPO_PARA_CERRAR)
        }
    }

    /**
     * Gives callers the underlying AlertDialog, for example to attach listeners; changes made
     * through it bypass the helper's flags.
     */
    val dialogInstance: AlertDialog
        get() = instance

    val isShowing: Boolean
        get() = instance.isShowing()

    /**
     * Guarded by isShowing, so calling it on a closed or never shown dialog does nothing.
     */
    fun dismiss() {
        if (instance.isShowing()) {
            instance.dismiss()
        }
    }

    /**
     * Called only from show(). It fills and reveals each flagged section of dialogView, arranges
     * the buttons, then sets the view on the dialog.
     */
    private fun build() {
        // A transparent window background lets only the inflated layout's own background show
        // instead of the dialog's default one.
        val window = instance.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        if (tieneTitulo) {
            val idTvTitulo = dialogView?.findViewById<View>(R.id.idTvTitulo) as TextView
            idTvTitulo.visibility = View.VISIBLE
            idTvTitulo.text = titulo
        }

        if (tieneIcono) {
            val idLayoutContenedorIcono =
                dialogView?.findViewById<View>(R.id.idLayoutContenedorIcono) as LinearLayout
            idLayoutContenedorIcono.visibility = View.VISIBLE
            if (esCustomIcono) {
                // Children are cleared first, so the container holds only the custom view.
                idLayoutContenedorIcono.removeAllViews()
                idLayoutContenedorIcono.addView(customIcono)
            } else {
                // The resource icon uses MATCH_PARENT in both directions, so its size comes from
                // the container defined in the layout.
                val icono = ImageView(mainActivity)
                val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                icono.layoutParams = params
                icono.setImageResource(idRecursoIcono)
                idLayoutContenedorIcono.addView(icono)
            }
        }

        if (tieneSubTitulo) {
            val idTvSubtitulo = dialogView?.findViewById<View>(R.id.idTvSubtitulo) as TextView
            idTvSubtitulo.visibility = View.VISIBLE
            idTvSubtitulo.text = subTitulo
            if (subtituloEnNegrita) {
                idTvSubtitulo.setTypeface(Typeface.DEFAULT_BOLD)
            }
        }

        if (tieneMensaje) {
            val idTvMensaje = dialogView?.findViewById<View>(R.id.idTvMensaje) as TextView
            idTvMensaje.visibility = View.VISIBLE
            idTvMensaje.text = mensaje
            // Gravity comes from setAlineamientoMensaje and is GRAVITY_CENTER unless changed.
            idTvMensaje.setGravity(alineaminetoMensaje)
            if (mensajeEnNegrita) {
                idTvMensaje.setTypeface(Typeface.DEFAULT_BOLD)
            }
        }

        if (tieneCustomView) {
            val idLayoutContenedorCustomContent =
                dialogView?.findViewById<View>(R.id.idLayoutContenedorCustomContent) as LinearLayout
            idLayoutContenedorCustomContent.visibility = View.VISIBLE
            // The custom view is appended as given; addView throws if it already has a parent.
            idLayoutContenedorCustomContent.addView(customView)
        }

        if (botones.size > 0) {
            val idLayoutContenedorBotones =
                dialogView?.findViewById<View>(R.id.idLayoutContenedorBotones) as LinearLayout
            // Vertical centering is set first; the right and left branches then replace the whole
            // gravity with END or START.
            idLayoutContenedorBotones.setGravity(Gravity.CENTER_VERTICAL)
            idLayoutContenedorBotones.visibility = View.VISIBLE

            // Right and left alignment set weight 0 and WRAP_CONTENT so each button is only as
            // wide as its content, and the container gravity pushes the group to that side.
            if (posicionBotones == GRAVITY_RIGHT) {
                idLayoutContenedorBotones.setGravity(GRAVITY_RIGHT)
                for (button in botones) {
                    val params = button.getLayoutParams() as LinearLayout.LayoutParams
                    params.weight = 0f
                    params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                    button.setLayoutParams(params)
                }
            } else if (posicionBotones == GRAVITY_LEFT) {
                idLayoutContenedorBotones.setGravity(GRAVITY_LEFT)
                for (button in botones) {
                    val params = button.getLayoutParams() as LinearLayout.LayoutParams
                    params.weight = 0f
                    params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                    button.setLayoutParams(params)
                }
            } else if (posicionBotones == GRAVITY_CENTER) {
                // Every button gets the same weight 0.1 with width 0; equal weights still split
                // the space evenly, so three buttons each take a third.
                for (button in botones) {
                    val params = button.getLayoutParams() as LinearLayout.LayoutParams
                    params.weight = 0.1f
                    params.width = 0
                    button.setLayoutParams(params)
                }
            }
            // Buttons are added in call order, so in the factories the negative button, which is
            // added first, comes before the positive one.
            for (button in botones) {
                idLayoutContenedorBotones.addView(button)
            }
        }
        // Runs after all sections are filled, so the dialog receives the finished view.
        instance.setView(dialogView)
    }


    /**
     * Callback used by agregarBoton; it receives the owning helper so the handler can dismiss that
     * dialog.
     */
    interface OnClickListener {
        fun onClick(dialogHelper: AlertDialogHelper, view: View)
    }

    companion object {
        /**
         * The positions map to Gravity START and END, which follow the layout direction rather
         * than fixed left and right.
         */
        val GRAVITY_CENTER = Gravity.CENTER
        val GRAVITY_LEFT = Gravity.START
        val GRAVITY_RIGHT = Gravity.END

        /**
         * agregarBoton checks only BOTON_NEGATIVO; BOTON_POSITIVO simply falls through to the
         * filled style.
         */
        val BOTON_POSITIVO = 4
        val BOTON_NEGATIVO = 5

        /**
         * Delay that show() waits before closing a dialog set with setCierreAutomatico.
         */
        private const val TIEMPO_PARA_CERRAR: Long = 5000 //5 segundo



        /**
         * Multiplies the value by the screen density and rounds to the nearest integer; 70 at
         * density 2.75 gives 192.5, which rounds to 193.
         */
        fun pxToDp(context: Context, px: Int): Int {
            val displayMetrics = context.resources.displayMetrics
            return (px * displayMetrics.density).roundToInt()
        }


        /**
         * ALERTAS SIMPLES PERSONALIZADAS
         */

        //Alerta que se cierra sola a los 5 segundos, solo contiene un subtitulo y un mensaje
        @JvmStatic
        fun alertaSimple(
            mainActivity: Activity,
            titulo: String,
            mensaje: String,
            gravityMensaje: Int
        ) {
            // Has no buttons, so it closes after five seconds or when the user cancels it.
            val dialog = AlertDialogHelper(mainActivity)
            dialog.setSubtitulo(titulo)
            dialog.setSubtituloNegrita(true)
            dialog.setMensaje(mensaje)
            dialog.setAlineamientoMensaje(gravityMensaje)
            dialog.setCierreAutomatico(true)
            dialog.show()
        }

        //Alerta simple con solo un boton de accion positiva y un mensaje exitoso, puede tener solamente 1 accion
        @JvmStatic
        fun alertaExitosoSimple(
            mainActivity: Activity,
            titulo: String,
            mensaje: String,
            accion1: OnClickListener,
            textoAccion1: String,
        ) {
            // The single button only runs accion1, so accion1 must dismiss the dialog itself if
            // the dialog should close.
            val dialog = AlertDialogHelper(mainActivity)
            dialog.setSubtitulo(titulo)
            dialog.setSubtituloNegrita(true)
            dialog.setMensaje(mensaje)
            dialog.agregarIcono(R.drawable.ic_check_ok)
            dialog.agregarBoton(textoAccion1, BOTON_POSITIVO, accion1)
            dialog.show()
        }


        //ALerta simple con la capacidad de tener 1 boton de accion 1, y un boton opcional de cancelar
        @JvmStatic
        fun alertaErrorSimple(
            mainActivity: Activity,
            titulo: String,
            mensaje: String?,
            accion1: OnClickListener,
            textoAccion1: String,
            agregarBtnCancelar: Boolean
        ) {
            // A null mensaje leaves the message section hidden; the optional cancel button only
            // dismisses and is added before the action button, so it comes first.
            val dialog = AlertDialogHelper(mainActivity)
            dialog.setSubtitulo(titulo)
            dialog.setSubtituloNegrita(true)
            if (mensaje != null) {
                dialog.setMensaje(mensaje)
            }
            dialog.agregarIcono(R.drawable.ic_check_alert)

            if (agregarBtnCancelar) {
                dialog.agregarBoton(
                    mainActivity.getString(R.string.cancelar),
                    BOTON_NEGATIVO,
                    object : OnClickListener {
                        override fun onClick(dialogHelper: AlertDialogHelper, view: View) {
                            dialog.dismiss()
                        }
                    })
            }
            dialog.agregarBoton(textoAccion1, BOTON_POSITIVO, accion1)
            dialog.show()
        }


        /**
         * ALERTAS PERSONALIZADAS
         */
        @JvmStatic
        fun alertaActualizacionesBaseDeDatos(
            mainActivity: Activity,
            mensaje: String,
            accion1: OnClickListener,
            textoAccion1: String
        ) {
            // Uses the title section rather than the bold subtitle used by most of the other
            // factories.
            val dialog = AlertDialogHelper(mainActivity)
            dialog.setTitulo(mainActivity.getResources().getString(R.string.text_database_Update))
            dialog.setMensaje(mensaje)
            dialog.agregarIcono(R.drawable.ic_sync_database)
            dialog.agregarBoton(textoAccion1, BOTON_POSITIVO, accion1)
            dialog.show()
        }

        @JvmStatic
        fun alertaErrorRegistroAlmacenadoOffilne(
            mainActivity: Activity,
            mensaje: String?
        ) {
            // The accept button only dismisses; with a null mensaje the dialog shows just the
            // fixed subtitle and icon.
            val dialog = AlertDialogHelper(mainActivity)
            dialog.setSubtitulo(mainActivity.getString(R.string.registro_almacenado_offilne))
            dialog.setSubtituloNegrita(true)
            if (mensaje != null) {
                dialog.setMensaje(mensaje)
            }
            dialog.agregarIcono(R.drawable.ic_check_alert)
            dialog.agregarBoton(
                mainActivity.getString(R.string.aceptar),
                BOTON_POSITIVO,
                object : OnClickListener {
                    override fun onClick(dialogHelper: AlertDialogHelper, view: View) {
                        dialog.dismiss()
                    }
                })
            dialog.show()
        }

        @JvmStatic
        fun alertaSesionActivaEnOtroDispositivo(
            mainActivity: Activity,
            acccionPositiva: OnClickListener
        ) {
            // Title, subtitle and message are fixed strings; only the positive action comes from
            // the caller, and the negative button just dismisses.
            val dialog = AlertDialogHelper(mainActivity)
            dialog.setTitulo(mainActivity.getString(R.string.cerrar_sesion_iniciada))
            dialog.setSubtitulo(mainActivity.getString(R.string.este_usuario_cuenta_con_sesion_iniciada))
            dialog.setMensaje(mainActivity.getString(R.string.deseas_continuar_con_el_proceso))
            dialog.agregarIcono(R.drawable.ic_check_alert)
            dialog.agregarBoton(
                mainActivity.getString(R.string.no_cerrar_sesion),
                BOTON_NEGATIVO,
                object : OnClickListener {
                    override fun onClick(dialogHelper: AlertDialogHelper, view: View) {
                        dialog.dismiss()
                    }
                })

            dialog.agregarBoton(
                mainActivity.getString(R.string.cerrar_sesion_dispositivo),
                BOTON_POSITIVO,
                acccionPositiva
            )
            dialog.show()
        }

        //Respuesta visual que se le da al usuario sobre el registro
        @JvmStatic
        fun alertaRespuestaRegistro(
            mainActivity: Activity,
            mensaje: String?
        ) {
            // Same shape as alertaErrorRegistroAlmacenadoOffilne but with the success icon; a null
            // mensaje leaves only the subtitle.
            val dialog = AlertDialogHelper(mainActivity)
            dialog.setSubtitulo(mainActivity.getString(R.string.respuesta_registro))
            dialog.setSubtituloNegrita(true)
            if (mensaje != null) {
                dialog.setMensaje(mensaje)
            }
            dialog.agregarIcono(R.drawable.ic_check_ok)
            dialog.agregarBoton(
                mainActivity.getString(R.string.aceptar),
                BOTON_POSITIVO,
                object : OnClickListener {
                    override fun onClick(dialogHelper: AlertDialogHelper, view: View) {
                        dialog.dismiss()
                    }
                })
            dialog.show()
        }

        //DIALOG DE DESCARGA DE INFO, SE DEVUELVE SIN MOSTRAR
        @JvmStatic
        fun alertaDescargandoDatos(
            mainActivity: Activity
        ): AlertDialogHelper {
            // Returned without calling show(), so the caller must call show() and later dismiss();
            // setCancelable(false) stops the back key and outside taps from closing it.
            val dialog = AlertDialogHelper(mainActivity)
            dialog.setTitulo(mainActivity.getString(R.string.descargando_datos))
            // The loader is 70 scaled by density on each side, so 140 pixels at density 2.0.
            val params =
                LinearLayout.LayoutParams(pxToDp(mainActivity, 70), pxToDp(mainActivity, 70))

            val loader = BoxLoaderView(mainActivity)
            loader.setStrokeColor(mainActivity.getColor(R.color.primaryLightColor))
            loader.setBackgroundColor(mainActivity.getColor(R.color.primaryLightColor))
            loader.setLoaderColor(mainActivity.getColor(R.color.primaryDarkColor))
            loader.setLayoutParams(params)
            dialog.agregarCustomIcono(loader)
            dialog.setCancelable(false)

            return dialog
        }

        //DIALOG DE CARGA DE INFO, SE DEVUELVE SIN MOSTRAR
        @JvmStatic
        fun alertaCargandoDatos(
            mainActivity: Activity
        ): AlertDialogHelper {
            // Same as alertaDescargandoDatos except for the title and setSpeed(20) on the loader;
            // it is also returned unshown and is not cancelable.
            val dialog = AlertDialogHelper(mainActivity)
            dialog.setTitulo(mainActivity.getString(R.string.cargando_datos))
            val params =
                LinearLayout.LayoutParams(pxToDp(mainActivity, 70), pxToDp(mainActivity, 70))

            val loader = BoxLoaderView(mainActivity)
            loader.setStrokeColor(mainActivity.getColor(R.color.primaryLightColor))
            loader.setBackgroundColor(mainActivity.getColor(R.color.primaryLightColor))
            loader.setSpeed(20)
            loader.setLoaderColor(mainActivity.getColor(R.color.primaryDarkColor))
            loader.setLayoutParams(params)
            dialog.setCancelable(false)
            dialog.agregarCustomIcono(loader)

            return dialog
        }


        //ALERTA QUE SE MUESTRA QUE INDICA QUE LA BASE DE DATOS SE DESCARGO DE FORMA CORRECTA
        @JvmStatic
        fun alertaBaseDatosDescargada(
            mainActivity: Activity
        ) {
            // No buttons are added, so the button block in build() is skipped and GRAVITY_RIGHT
            // has no visible effect; the dialog closes through the auto close or when the user
            // cancels it.
            val dialog = AlertDialogHelper(mainActivity)
            dialog.setPosicionBotones(GRAVITY_RIGHT)
            dialog.setSubtitulo(mainActivity.getString(R.string.bd_descargada))
            dialog.setSubtituloNegrita(true)
            dialog.setCierreAutomatico(true)
            dialog.agregarIcono(R.drawable.ic_check_ok)
            dialog.show()
        }



        /**
         * ALERTA LIBRES DE USO INDICANDO ACCIONES POSITIVAS O NEGATIVAS
         */
        @JvmStatic
        fun alertaDescargarDatos(
            mainActivity: Activity,
            titulo: String,
            subtitulo: String?,
            mensaje: String,
            accionPosi: OnClickListener,
            textoAccionPosi: String,
            accionNega: OnClickListener?,
            textoAccionNega: String?
        ) {
            // When accionNega is given, textoAccionNega must be non-null as well, or the !! below
            // throws; the negative button is then placed before the positive one.
            val dialog = AlertDialogHelper(mainActivity)
            dialog.setPosicionBotones(GRAVITY_CENTER)
            dialog.setTitulo(titulo)
            if (subtitulo != null) {
                dialog.setSubtitulo(subtitulo)
            }
            dialog.setMensaje(mensaje)
            dialog.agregarIcono(R.drawable.ic_sync_database)
            if (accionNega != null) {
                dialog.agregarBoton(textoAccionNega!!, BOTON_NEGATIVO, accionNega)
            }
            dialog.agregarBoton(textoAccionPosi, BOTON_POSITIVO, accionPosi)
            dialog.show()
        }

        //MUESTRA UNA ALERTA INDICANDO QUE SE DESCARGARAN LOS DATOS DE UNA TABLA EN ESPECIFICO
        @JvmStatic
        fun alertaDescargarTabla(
            mainActivity: Activity,
            tabla: String, positivo: OnClickListener, textoPositivo: String,
            negativo: OnClickListener, textoNegativo: String
        ) {
            // The table name appears in its own TextView as custom content. Because
            // setCancelable(false) is set, the two caller-supplied handlers are the only way out,
            // so they must dismiss the dialog.
            val dialog = AlertDialogHelper(mainActivity)
            dialog.setPosicionBotones(GRAVITY_CENTER)
            dialog.setSubtitulo(mainActivity.getString(R.string.deseas_descargar_la_tabla))

            val tvTabla = TextView(mainActivity)
            tvTabla.setLayoutParams(
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            tvTabla.setTextColor(mainActivity.getColor(R.color.primaryDarkColor))
            tvTabla.setPadding(
                pxToDp(mainActivity, 5),
                pxToDp(mainActivity, 5),
                pxToDp(mainActivity, 5),
                pxToDp(mainActivity, 5)
            )
            tvTabla.setText(tabla)
            tvTabla.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)

            dialog.setCustomContent(tvTabla)
            dialog.agregarBoton(textoNegativo, BOTON_NEGATIVO, negativo)
            dialog.agregarBoton(textoPositivo, BOTON_POSITIVO, positivo)
            dialog.setCancelable(false);
            dialog.show()
        }

        //ALERTA QUE SE MUESTRA QUE INDICA QUE LA TABLA SE DESCARGO DE FORMA CORRECTA
        @JvmStatic
        fun alertaTablaDescargada(
            mainActivity: Activity,
            tabla: String
        ) {
            // getString formats the table name into the subtitle string resource.
            val dialog = AlertDialogHelper(mainActivity)
            dialog.setPosicionBotones(GRAVITY_CENTER)
            dialog.setSubtitulo(mainActivity.getString(R.string.tabla_descargada, tabla))
            dialog.setSubtituloNegrita(true)
            dialog.agregarIcono(R.drawable.ic_check_ok)
            dialog.setCierreAutomatico(true)
            dialog.show()
        }

        //Pide confirmacion para volver a la activity indicada por nombre de clase
        @JvmStatic
        fun alertaIrAtras(
            mainActivity: Activity,
            nombreActivity: String
        ) {
            // Resolved before any dialog is built, so an unknown class name throws
            // ClassNotFoundException and no dialog appears.
            val clsActivity = Class.forName(nombreActivity)

            val dialog = AlertDialogHelper(mainActivity)
            dialog.setPosicionBotones(GRAVITY_RIGHT)
            dialog.setSubtitulo(mainActivity.getString(R.string.estas_seguro_retroceder))
            dialog.setSubtituloNegrita(true)
            dialog.setMensaje(mainActivity.getString(R.string.toda_info_se_perdera))
            dialog.agregarIcono(R.drawable.ic_check_alert)
            dialog.agregarBoton(
                mainActivity.getString(R.string.cancelar),
                BOTON_NEGATIVO,
                object : OnClickListener {
                    override fun onClick(dialogHelper: AlertDialogHelper, view: View) {
                        dialog.dismiss()
                    }
                })
            dialog.agregarBoton(
                mainActivity.getString(R.string.aceptar),
                BOTON_POSITIVO,
                object : OnClickListener {
                    override fun onClick(dialogHelper: AlertDialogHelper, view: View) {
                        // If the target activity is already in the task, CLEAR_TOP removes the
                        // activities above it. This activity then finishes and the dialog is
                        // dismissed; the logout extra is the string "false", not a boolean.
                        val i =
                            Intent(mainActivity, clsActivity)
                        i.putExtra("logout", "false")
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        mainActivity.startActivity(i)
                        mainActivity.finish()
                        dialog.dismiss()
                    }
                })
            dialog.show()
        }


        //Alerta que indica que no se tiene conexion en el dispositivo
        @JvmStatic
        fun alertaNoTienesConexion(
            mainActivity: Activity,
            mensaje: String
        ) {
            // Has no buttons and closes itself after five seconds.
            val dialog = AlertDialogHelper(mainActivity)
            dialog.setPosicionBotones(GRAVITY_CENTER)
            dialog.setSubtitulo(mainActivity.getString(R.string.no_tienes_conexion))
            dialog.setSubtituloNegrita(true)
            dialog.setCierreAutomatico(true)
            dialog.setMensaje(mensaje)
            dialog.agregarIcono(R.drawable.ic_check_alert)
            dialog.show()
        }

        //ALERTA QUE INDICA AL USUARIO QUE NO HAY REGISTROS PENDIENTES
        @JvmStatic
        fun alertaNoHayPendientes(
            mainActivity: Activity
        ) {
            val dialog = AlertDialogHelper(mainActivity)
            dialog.setPosicionBotones(GRAVITY_CENTER)
            dialog.setSubtitulo(mainActivity.getString(R.string.no_hay_pendientes))
            dialog.setSubtituloNegrita(true)
            dialog.setCierreAutomatico(true)
            dialog.setMensaje(mainActivity.getString(R.string.verifica_pendientes_inactivos))
            dialog.agregarIcono(R.drawable.ic_check_alert)
            dialog.show()
        }


        //Lista de los campos que no fueron completados.
        //Si no se indica accionOpcional, el boton aceptar solo cierra la alerta.
        @JvmStatic
        fun alertaCamposObligatorios(
            mainActivity: Activity,
            campos: MutableList<String>,
            accionOpcional: OnClickListener?
        ) {
            val dialog = AlertDialogHelper(mainActivity)
            dialog.setPosicionBotones(GRAVITY_RIGHT)
            dialog.setTitulo(mainActivity.getString(R.string.campos_sin_diligenciar))

            // Vertical container that becomes the dialog's custom content, holding one line per
            // missing field.
            val layout = LinearLayout(mainActivity)
            layout.setLayoutParams(
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
            layout.setOrientation(LinearLayout.VERTICAL)


            // Each entry becomes a red TextView prefixed with an asterisk, so "Nombre" shows as
            // "*Nombre"; an empty list leaves the content empty but still shows the title and
            // button.
            for (campo in campos) {
                val msj = TextView(mainActivity)
                msj.setLayoutParams(
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                )
                msj.setTextColor(
                    mainActivity.getColor(R.color.primaryColorDanger)
                )
                msj.setPadding(
                    pxToDp(mainActivity, 5),
                    pxToDp(mainActivity, 5),
                    pxToDp(mainActivity, 5),
                    pxToDp(mainActivity, 5)
                )
                msj.setText("*" + campo)
                msj.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)

                layout.addView(msj)
            }
            dialog.setCustomContent(layout)

            // A caller action replaces the default dismiss, so it must close the dialog itself if
            // needed.
            if (accionOpcional != null) {
                dialog.agregarBoton(
                    mainActivity.getString(R.string.aceptar),
                    BOTON_POSITIVO,
                    accionOpcional
                )
            } else {
                dialog.agregarBoton(
                    mainActivity.getString(R.string.aceptar),
                    BOTON_POSITIVO,
                    object : OnClickListener {
                        override fun onClick(dialogHelper: AlertDialogHelper, view: View) {
                            dialogHelper.dismiss();
                        }
                    })
            }
            dialog.show()
        }

        //mostrar un mensaje indicando que no estan concedidos los permisos necesarios y escuchar la accion del btn positivo para redirigialo a la
        //configuracuion de permisos de la app
        @JvmStatic
        fun alertaPermisosIncompletos(mainActivity: Activity) {
            val dialog = AlertDialogHelper(mainActivity)
            dialog.setPosicionBotones(GRAVITY_CENTER)
            dialog.agregarIcono(R.drawable.ic_check_alert)
            dialog.setSubtitulo(mainActivity.getString(R.string.permisos_incompletos))
            dialog.setSubtituloNegrita(true)
            dialog.setMensaje(mainActivity.getString(R.string.se_han_detectado_permisos_incompletos))
            // Auto close is turned off, so the dialog stays open until the button is pressed or
            // the user cancels it.
            dialog.setCierreAutomatico(false)

            dialog.agregarBoton(
                mainActivity.getString(R.string.aceptar),
                BOTON_POSITIVO,
                object : OnClickListener {
                    override fun onClick(dialogHelper: AlertDialogHelper, view: View) {
                        // Dismisses first, then opens the system app details settings screen for
                        // this app, addressed by a package URI built from its own package name.
                        dialogHelper.dismiss()
                        mainActivity.startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            ).setData(
                                Uri.fromParts(
                                    "package",
                                    mainActivity.getPackageName(),
                                    null
                                )
                            )
                        )
                    }
                })
            dialog.show()
        }

        //MUESTRA UNA ALERTA INDICANDO AL USUARIO QUE EN SEGUNDO PLANO SE ESTAN SINCRONIZANDO LOS REGISTROS PENDIENTES POR SINCRONIZAR
        @JvmStatic
        fun alertaSubiendoSegundoPlano(
            mainActivity: Activity,
            cerrarActivity: Boolean
        ) {
            // Not cancelable, so only the accept button closes it; when cerrarActivity is true,
            // the button also opens ActivityMainMenu with CLEAR_TOP and finishes this activity.
            val dialog = AlertDialogHelper(mainActivity)
            dialog.setSubtitulo(mainActivity.getString(R.string.subiendo_segundo_plano))
            dialog.setSubtituloNegrita(true)
            dialog.setMensaje(mainActivity.getString(R.string.se_ha_iniciado_carga_segundo_plano))
            dialog.agregarIcono(R.drawable.ic_check_ok)
            dialog.setCancelable(false)
            dialog.agregarBoton(
                mainActivity.getString(R.string.aceptar),
                BOTON_POSITIVO,
                object : OnClickListener {
                    override fun onClick(dialogHelper: AlertDialogHelper, view: View) {
                        dialog.dismiss()
                        if (cerrarActivity) {
                            val i =
                                Intent(mainActivity, ActivityMainMenu::class.java)
                            i.putExtra("logout", "false")
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            mainActivity.startActivity(i)
                            mainActivity.finish()
                        }
                    }

                })
            dialog.show()
        }

        //MUESTRA LA ALERTA INDICANDO QUE YA SE ESTA HACIENDO UNA SINCRONIZACION DE DATOS
        //Y AL ACEPTAR REGRESA AL MENU PRINCIPAL
        @JvmStatic
        fun alertaSincronizandoPendientes(
            mainActivity: Activity
        ) {
            // Accept always opens ActivityMainMenu and finishes this activity; unlike
            // alertaSubiendoSegundoPlano, no CLEAR_TOP flag is added to the intent.
            val dialog = AlertDialogHelper(mainActivity)
            dialog.setPosicionBotones(GRAVITY_CENTER)
            dialog.agregarIcono(R.drawable.ic_check_alert)
            dialog.setSubtitulo(mainActivity.getString(R.string.sincronizando_datos_offline))
            dialog.setSubtituloNegrita(true)
            dialog.setCancelable(false)
            dialog.setMensaje(mainActivity.getString(R.string.ya_sincronizando_datos_offline))

            dialog.agregarBoton(
                mainActivity.getString(R.string.aceptar),
                BOTON_POSITIVO,
                object : OnClickListener {
                    override fun onClick(dialogHelper: AlertDialogHelper, view: View) {
                        val i =
                            Intent(mainActivity, ActivityMainMenu::class.java)
                        i.putExtra("logout", "false")
                        mainActivity.startActivity(i)
                        mainActivity.finish()
                        dialogHelper.dismiss()
                    }
                })
            dialog.show()
        }


        //MUESTRA LA ALERTA INDICANDO LOS PENDIENTES QUE FALTAN POR SINCRONIZAR
        @JvmStatic
        fun alertaNPendientesPorSincronizar(
            mainActivity: Activity, pendientes: Int
        ) {
            // The pending count is formatted into the message string, and since the dialog is not
            // cancelable, the accept button is the only way to close it.
            val dialog = AlertDialogHelper(mainActivity)
            dialog.setPosicionBotones(GRAVITY_CENTER)
            dialog.agregarIcono(R.drawable.ic_check_alert)
            dialog.setSubtitulo(mainActivity.getString(R.string.text_accion_no_permitida))
            dialog.setSubtituloNegrita(true)
            dialog.setCancelable(false)

            dialog.setMensaje(
                mainActivity.getString(
                    R.string.tiene_n_pendientes_por_sincronizar,
                    pendientes
                )
            )

            dialog.agregarBoton(
                mainActivity.getString(R.string.aceptar),
                BOTON_POSITIVO,
                object : OnClickListener {
                    override fun onClick(dialogHelper: AlertDialogHelper, view: View) {
                        dialogHelper.dismiss()
                    }
                })
            dialog.show()
        }

        //Solo informar al usuario cuando se sincronizo correctamente los pendientes
        @JvmStatic
        fun alertaPendientesSincronizados(
            mainActivity: Activity,
            subtitulo: String
        ) {
            // The subtitle is not bold and there is no button or auto close. Because the helper is
            // not returned, only a user cancel closes this dialog.
            val dialog = AlertDialogHelper(mainActivity)
            dialog.setSubtitulo(subtitulo)
            dialog.agregarIcono(R.drawable.ic_check_ok)
            dialog.show()
        }

    }
}
