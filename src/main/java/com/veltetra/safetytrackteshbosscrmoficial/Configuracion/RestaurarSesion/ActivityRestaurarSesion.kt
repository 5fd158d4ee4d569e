/*
 * Lets a user re-enter the password for the account stored on the device to restore its session,
 * or drop that session and return to the main menu logged out. onCreate reads the saved username
 * from BDLogin, locks the username field, and loads the subdomain from preferences. The restore
 * button checks connectivity, then posts the hashed password with the device's ANDROID_ID. Only a
 * "success" status sets the "Sesion" flag to true. The clear button sets that flag to false. The
 * toolbar up arrow and the back key both leave for ActivityMainMenu, but by different routes.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Configuracion.RestaurarSesion

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.android.material.textfield.TextInputLayout

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.veltetra.safetytrackteshbosscrmoficial.API.ApiAdapter
import com.veltetra.safetytrackteshbosscrmoficial.API.SafeApiRequest
import com.veltetra.safetytrackteshbosscrmoficial.API.responsev2.ResponseJson
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin
import com.veltetra.safetytrackteshbosscrmoficial.APP.UtilKotlin.ConexionInternet
import com.veltetra.safetytrackteshbosscrmoficial.ApiCallback
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu
import com.veltetra.safetytrackteshbosscrmoficial.R
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper
import com.veltetra.safetytrackteshbosscrmoficial.components.Loader
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences
import com.veltetra.safetytrackteshbosscrmoficial.components.ToastCustom
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad

import de.mateware.snacky.Snacky

import org.json.JSONException
import org.json.JSONObject

class ActivityRestaurarSesion : AppCompatActivity() {

    var context: Context = this
    var dataLogin: BDLogin = BDLogin(context)
    /**
     * Lazy, so the ApiAdapter is only built when the first restore request runs.
     */
    private val classapi by lazy { ApiAdapter(context) }
    /**
     * Holds the ANDROID_ID set in onCreate. It is sent both inside the request body and as a
     * separate argument to postRestaurarSesion.
     */
    private var imei = ""
    val activity: Activity = this

    private lateinit var loader: Loader
    lateinit var parentLayout: View
    /**
     * Read from preferences in onCreate and passed with each restore call.
     */
    var sSubdominio = ""

    private lateinit var conexionInternet: ConexionInternet
    /**
     * Only element 0, the username, is used. An empty array would make onCreate throw at the
     * setText call.
     */
    lateinit var listLogin: Array<String>
    val pref = Preferences(context)
    val fecha = GetFecha()
    /**
     * The view lookups are lazy because findViewById only finds these views after setContentView
     * has run in onCreate.
     */
    private val idEditTxtUsuario: EditText by lazy { findViewById(R.id.idEditTxtUsuario) }
    private val tilUsuario: TextInputLayout by lazy { findViewById(R.id.tilUsuario) }
    private val btnRestaurar: Button by lazy { findViewById(R.id.btnRestaurar) }
    private val idEditTxtPasswd: EditText by lazy { findViewById(R.id.idEditTxtPasswd) }
    private val btnLimpiar: Button by lazy { findViewById(R.id.btnLimpiar) }
    private val toolbar: Toolbar by lazy { findViewById(R.id.toolbar) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurar_sesion)
        parentLayout = findViewById<View>(android.R.id.content)

        conexionInternet = ConexionInternet(context)

        imei = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        listLogin = dataLogin.ObtenerUsuario()
        idEditTxtUsuario!!.setText(listLogin[0])
        // The field is disabled so the restore always targets the stored account, not a typed one.
        tilUsuario!!.isEnabled = false
        loader = Loader(context)
        // The cast to String throws if the stored value for "Subdominio" has another type.
        sSubdominio = pref.obtenerValor("Subdominio", "Configuracion") as String

        btnRestaurar!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // An empty password never reaches the network; it only shows the toast in the else
                // branch.
                if ((idEditTxtPasswd!!.text)!!.isNotEmpty()) {
                    // The onSuccess, onError and no-connection branches below each hide this
                    // loader again.
                    loader.mostrarDialog()
                    val jsonObj = JSONObject()
                    try {
                        val utilidad = Utilidad()
                        jsonObj.put("imei", imei)
                        jsonObj.put("accion", "restaurarSesion")
                        jsonObj.put("username", listLogin[0])
                        jsonObj.put("app", "ActivityRestaurarSesion")
                        // Only the MD5 digest from Utilidad.md5 goes into the body, never the
                        // typed text.
                        jsonObj.put("psswd", utilidad.md5(idEditTxtPasswd!!.text.toString()))
                        // The org.json object is serialised and re-parsed into a Gson JsonObject,
                        // the type the API method takes.
                        val gsonObject = JsonParser().parse(jsonObj.toString()) as JsonObject

                        conexionInternet.onValidarConexion(object : ConexionInternet.ConexionCallBack<Boolean> {
                            override fun onResponse(response: Boolean?) {
                                // A null or false connectivity result is handled the same as no
                                // network.
                                if (response == true) {
                                    val call = classapi.apiService.postRestaurarSesion(gsonObject, sSubdominio, imei)!!
                                    // The request URL and the current date from GetFecha are
                                    // handed to SafeApiRequest along with the call.
                                    val s_url = call.request().url().toString()

                                    SafeApiRequest.obtenerRespuesta(call,s_url,fecha.getFechaActual(),object : ApiCallback<ResponseJson?> {
                                        override fun onSuccess(body: ResponseJson) {
                                            loader.ocultarDialog()
                                            // Only the exact string "success" restores the
                                            // session. Any other status shows the server message
                                            // and leaves the "Sesion" flag unchanged.
                                            if (body.sStatus == "success") {
                                                // Stores Boolean true for key "Sesion" in the
                                                // "Conexion" group. The clear button and other
                                                // screens use the same key.
                                                Preferences(context).guardarValor("Sesion", true, "Conexion", "Boolean")
                                                Snacky.builder().setView(parentLayout).setBackgroundColor(resources.getColor(R.color.primaryColor)).info().setText(body.statusMessage).show()
                                            } else {
                                                Snacky.builder().setView(parentLayout).setBackgroundColor(resources.getColor(R.color.primaryColor)).info().setText(body.statusMessage).show()
                                            }
                                        }
                                        override fun onError(body: ResponseJson) {
                                            loader.ocultarDialog()
                                            // A failed call shows the statusMessage from the error
                                            // body and changes no stored state.
                                            Snacky.builder().setView(parentLayout).setBackgroundColor(resources.getColor(R.color.primaryColor)).info().setText(body.statusMessage).show()
                                        }
                                    },context)

                                } else {
                                    loader.ocultarDialog()
                                    Snacky.builder().setView(parentLayout).setBackgroundColor(resources.getColor(R.color.primaryColor)).info().setText("Error de conexión a la red").show()
                                }
                            }
                        })
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else {
                    ToastCustom.crear(this@ActivityRestaurarSesion, "No ha escrito contrseña", ToastCustom.GRAVITY_BOTTOM, ToastCustom.INFO)
                }
            }
        })

        // Drops the stored session and returns to the main menu forcing a logout
        btnLimpiar!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Preferences(context).guardarValor("Sesion", false, "Conexion", "Boolean")
                // "logout" is sent as the string "true", while "force" is sent as a Boolean. The
                // main menu must read each extra with the matching type.
                val intent = Intent(this@ActivityRestaurarSesion, ActivityMainMenu::class.java); intent.putExtra("logout", "true")
                intent.putExtra("force", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // With CLEAR_TOP, activities above an existing ActivityMainMenu are removed and
                // that instance receives the intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            }
        })

        configToolbar()
    }

    /**
     * Enables the up arrow, whose click arrives as android.R.id.home in onOptionsItemSelected.
     */
    private fun configToolbar(){
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            android.R.id.home -> {
                // Up is not handled by navigating directly. It passes the main menu's qualified
                // class name to AlertDialogHelper.alertaIrAtras.
                AlertDialogHelper.alertaIrAtras(activity,ActivityMainMenu::class.qualifiedName!!)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Unlike the clear button, the back key sends "logout" as "false" and leaves the stored
     * session flag as it is.
     */
    override fun onBackPressed() {
        val intent = Intent(this, ActivityMainMenu::class.java)
        intent.putExtra("logout", "false")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

}
