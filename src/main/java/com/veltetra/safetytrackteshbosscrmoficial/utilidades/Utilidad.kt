/*
 * Helpers for an Android app: MD5 hex hashing, writing, appending and reading files, and, in the
 * nested Strins object, storage paths, version and text utilities, bottom-navigation routing,
 * location permission requests, a device-info dialog, logout and pending-data badges.
 * DesloguearUsuario reads the offline visit and GPS stores for the user at listLogin[5], then
 * either restarts ServiceDataOffline to upload what is pending or hands off to LogOut. Strins is
 * initialized on first access, and DIR_MEDIA and DIR_APP are computed at that moment from the
 * application context held by RiesgosApplication.
 */
package com.veltetra.safetytrackteshbosscrmoficial.utilidades

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import android.text.Html
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDFotosOffline
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDGPS
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSafetytrack
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline
import com.veltetra.safetytrackteshbosscrmoficial.APP.LogOut
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.OfflineService.ServiceDataOffline
import com.veltetra.safetytrackteshbosscrmoficial.Configuracion.BasesDatos.ActivityBasesDatos
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Perfil.View.ActivityPerfil
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Model.VisitasPendientesPojo
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.View.ActivityOfflinePendientes
import com.veltetra.safetytrackteshbosscrmoficial.R
import com.veltetra.safetytrackteshbosscrmoficial.RiesgosApplication
import com.veltetra.safetytrackteshbosscrmoficial.ayuda.ActivityAyuda
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.Normalizer
import java.util.Locale
import org.json.JSONObject

class Utilidad {

    /**
     * Hashes the string's UTF-8 bytes with MD5 and returns 32 lowercase hex characters, or an
     * empty string if the MD5 algorithm is unavailable.
     */
    fun md5(s: String): String {
        return try {
            val md = MessageDigest.getInstance("MD5")
            md.update(s.toByteArray())
            val bytes = md.digest()
            val sb = StringBuilder()
            var i = 0
            while (i < bytes.size) {
                // Masking with 0xFF turns a signed byte such as -1 into 255, giving "ff"; a byte
                // of 10 gives "a", which the next line pads to "0a".
                var s = Integer.toHexString(0xFF and bytes[i].toInt())
                while (s.length < 2) s = "0$s"
                sb.append(s)
                i++
            }
            sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * The path is plain concatenation, so Directorio must end with a separator (DIR_APP does);
     * writeText creates the file or replaces its whole content.
     */
    fun EscribirArchivo(Directorio: String, nombreArchivo: String, contenido: String) {
        val file = File(Directorio)
        if (!file.exists()) {
            file.mkdirs()
        }
        val file2 = File(Directorio + nombreArchivo)
        file2.writeText(contenido)

    }

    /**
     * The FileWriter is opened with append set to true, so contenido is added after any existing
     * text rather than replacing it; missing directories and the file are created first.
     */
    fun SobrescribirArchivo(Directorio: String, nombreArchivo: String, contenido: String) {

        val file = File(Directorio)
        if (!file.exists()) {
            file.mkdirs()
        }

        val file2 = File(Directorio + nombreArchivo)
        if (!file2.exists()) {
            file2.createNewFile()
        }
        val fw = FileWriter(Directorio + nombreArchivo, true)
        val bw = BufferedWriter(fw)
        bw.write(contenido)
        bw.close()
        fw.close()

    }


    /**
     * forEachLine strips line terminators, so lines are joined with nothing between them: "a\nb"
     * is returned as "ab". A missing file throws instead of returning empty.
     */
    fun LeerArchivo(url: String): String {
        var file = File(url)
        var text: String = ""

        file.forEachLine {
            text = text + it.toString()
        }

        return text;

    }

    /**
     * Joins the lines the same way and parses the result, so invalid JSON throws JSONException.
     */
    fun LeerArchivotoJson(url: String): JSONObject {
        var file = File(url)
        var text: String = ""

        file.forEachLine {
            text = text + it.toString()
        }

        return JSONObject(text)

    }

    /**
     * Shared constants and static-style helpers used across activities.
     */
    object Strins {
        val FILE_CONEXION = "conexion.json"
        val FILE_ERROR = "error.txt"
        val NOMBRE_DIR = "riesgos_crm"
        val DIR_BACKUP = "backup"

        /**
         * Passed to requestPermissions in onValidarPermisos, so the activity's permission result
         * callback receives 10 for that request.
         */
        val REQUEST_CODE_RESETEAR_PERMISOS_GPS = 10


        /**
         * Takes the first external media directory, evaluated once when Strins is initialized;
         * DIR_APP below appends "/riesgos_crm/" so file names can be concatenated directly.
         */
        val DIR_MEDIA =
            ContextWrapper(RiesgosApplication.getContext()).externalMediaDirs[0].path

        val DIR_APP =
            DIR_MEDIA + "/riesgos_crm/"

        // Compares dotted versions part by part, so "5.0.3" is later than "5.0"; a part that is not a
        // number throws.
        fun compararVersiones(a: String, b: String): Int {
            val pa = a.trim().split(".")
            val pb = b.trim().split(".")
            for (i in 0 until maxOf(pa.size, pb.size)) {
                // A missing part counts as 0, so "5.0" and "5.0.0" compare equal, and parts
                // compare as numbers, so "1.10" is later than "1.9".
                val va = if (i < pa.size) pa[i].trim().toInt() else 0
                val vb = if (i < pb.size) pb[i].trim().toInt() else 0
                if (va != vb) return va.compareTo(vb)
            }
            return 0
        }

        /**
         * Uppercases, decomposes with NFD so accented letters become a base letter plus a
         * combining mark, drops every non-ASCII character except the combining tilde, the
         * combining diaeresis, ¡, ¿ and °, then recomposes with NFC. For example, "canción"
         * becomes "CANCION", while "niño" keeps its tilde and becomes "NIÑO".
         */
        fun limpiarAcentos(cadena: String): String {
            val original = cadena.uppercase(Locale.getDefault())
            var s = Normalizer.normalize(original, Normalizer.Form.NFD)

            // Inside the brackets each character stands alone, so the tilde and diaeresis marks
            // are kept after any letter, not only after N or U.
            val noDiacriticos = Regex("[^\\p{ASCII}(N\u0303)(n\u0303)(¡)(¿)(°)(U\u0308)(u\u0308)]")
            s = s.replace(noDiacriticos, "")

            return Normalizer.normalize(s, Normalizer.Form.NFC)

        }


        /**
         * Only "\n" is replaced, so a "\r" before it stays in the output.
         */
        fun ConvertirEnterBr(message: String): String {
            return message.replace("\n", "<br />")
        }

        /**
         * Each known item starts its screen and finishes the current activity so it does not stay
         * on the back stack. Perfil is the exception: it opens without finishing, or shows a
         * permission error dialog, and in that case context must be an Activity. The method
         * returns true for every item, including unknown ones, so the tapped item is always shown
         * as selected.
         */
        fun onNavigationBottom(
            context: Context,
            activity: Activity,
            item: MenuItem,
            isPermisoPerfil: Boolean
        ): Boolean {
            when (item.itemId) {
                R.id.navAyuda -> {
                    activity.startActivity(
                        Intent(
                            context,
                            ActivityAyuda::class.java
                        )
                    )
                    activity.finish()
                    return true
                }


                R.id.navBaseDatos -> {
                    activity.startActivity(
                        Intent(
                            context,
                            ActivityBasesDatos::class.java
                        )
                    )
                    activity.finish()
                    return true
                }

                R.id.navInicio -> {
                    val intent = Intent(
                        context,
                        ActivityMainMenu::class.java
                    )
                    // Marks the menu launch as not being a logout; onLlamarActividad sends the
                    // same extra.
                    intent.putExtra("logout", "false")
                    activity.startActivity(intent)
                    activity.finish()
                    return true
                }

                R.id.navPendientes -> {
                    activity.startActivity(
                        Intent(
                            context,
                            ActivityOfflinePendientes::class.java
                        )
                    )
                    activity.finish()
                    return true
                }

                R.id.navPerfil -> {
                    if (isPermisoPerfil) {
                        activity.startActivity(
                            Intent(
                                context,
                                ActivityPerfil::class.java
                            )
                        )
                    } else {
                        AlertDialogHelper.alertaErrorSimple(
                            context as Activity,
                            context.resources.getString(R.string.text_accion_no_permitida),
                            context.resources.getString(R.string.no_tienes_permisos_para_este_modulo),
                            object : AlertDialogHelper.OnClickListener {
                                override fun onClick(dialogHelper: AlertDialogHelper, view: View) {
                                    dialogHelper.dismiss()
                                }
                            },
                            context.resources.getString(R.string.aceptar), false)
                    }
                    return true
                }

            }
            return true
        }

        /**
         * Resolves the activity class by reflection, so an unknown name throws
         * ClassNotFoundException. Context must be an Activity because it is finished after the
         * launch.
         */
        fun onLlamarActividad(context: Context, CanonicalName: String) {

            val `object` = Class.forName(CanonicalName)
            Log.v("CLASS", `object`.canonicalName)
            val intent = Intent(context, `object`)

            intent.putExtra("logout", "false")

            context.startActivity(intent)
            (context as Activity).finish()

        }

        fun onValidarPermisos(activity: Activity, toolbar: Toolbar) {
            Log.v("GPS", "onValidarPermisos")

            val permisos: Array<String>
            // Before Android 11, background location is requested together with fine location;
            // from Android 11 on, only fine location is requested here. The result comes back with
            // request code 10.
            permisos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) arrayOf<String>(
                Manifest.permission.ACCESS_FINE_LOCATION
            ) else arrayOf<String>(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION

            )

            // The request is asynchronous; the outcome arrives in the activity's callback, not
            // here.
            ActivityCompat.requestPermissions(
                activity, permisos,
                REQUEST_CODE_RESETEAR_PERMISOS_GPS
            )
            return

        }

        /**
         * Builds an HTML summary with a fixed app version of 5.0.3, then converts it to plain
         * text, so the <BR> tags become line breaks and the bold markup is lost before the dialog
         * shows it.
         */
        fun onMostrarInformacion(sImei: String, sCodigo: String, context: Context) {

            val sms = " - <b>  Código de Conexión: </b>" + sCodigo + "" + "<BR> - <b>  Imei: </b> " + sImei + " " +
                    "<BR> - <b>  Versión App: </b> 5.0.3 <BR> - <b>  Versión Android: </b> " + Build.VERSION.RELEASE +
                    " <BR> - <b>  Hardware: </b> " + obtenerDispositivoMovil() + " <BR>"
            AlertDialogHelper.alertaSimple(
                context as Activity,
                context.getString(R.string.action_info),
                Html.fromHtml(sms, 0).toString(), AlertDialogHelper.GRAVITY_LEFT
            )
        }

        /**
         * Avoids repeating the maker in the name: manufacturer "motorola" with model "motorola
         * edge" gives "Motorola edge", while "samsung" with "SM-G991B" gives "Samsung SM-G991B".
         */
        fun obtenerDispositivoMovil(): String {
            val fabricante = Build.MANUFACTURER
            val modelo = Build.MODEL
            return if (modelo.lowercase(Locale.getDefault()).startsWith(fabricante.lowercase(Locale.getDefault()))) {
                capitalize(modelo)
            } else {
                capitalize(fabricante) + " " + modelo
            }

        }

        /**
         * Returns an empty string for null or empty input and leaves a string that already starts
         * with an uppercase letter unchanged.
         */
        private fun capitalize(s: String?): String {
            if (s == null || s.length == 0) {
                return ""
            }
            val primera: Char = s[0]
            return if (Character.isUpperCase(primera)) {
                s
            } else {
                Character.toUpperCase(primera).toString() + s.substring(1)
            }

        }

        fun onDirectorioBackup(context: Context): String {
            val m_manager = context.packageManager
            // The app's private data directory followed by "/backup/", ending with a separator so
            // file names can be appended.
            return m_manager.getPackageInfo(context.packageName, 0).applicationInfo.dataDir + "/" + DIR_BACKUP + "/"

        }


        /**
         * Only proceeds when NetworkUtil reports a non-zero connection status; otherwise it shows
         * the no-connection alert. A forced logout first deletes the user's offline visits and
         * every GPS record, so with nothing else pending it goes straight to LogOut. If anything
         * remains, it uploads in the background instead of logging out.
         */
        fun DesloguearUsuario(
            logoutactionforce: Boolean,
            dataVisitasOffline: BDVisitasOffiline,
            dataGPS: BDGPS,
            listLogin: Array<String>,
            context: Context,
            activity: Activity,
            sImei: String
        ) {

            if (NetworkUtil.getConnectionStatus(context) != 0) {
                if (logoutactionforce) {
                    dataVisitasOffline.borrarVisitasOfflineUsuario(listLogin[5])
                    dataGPS.borrarGPSAll()
                }
                var pendientes: MutableList<VisitasPendientesPojo> =
                    dataVisitasOffline.getDataAllVisitas(listLogin[5])

                val cantidad_gps = dataGPS.getCantidadVisitas(listLogin[5])
                if (cantidad_gps > 0) {
                    // All of the user's GPS rows are added as one pending entry, so the GPS count
                    // only decides whether one extra item is added.
                    pendientes.add(dataGPS.obtenerGPS(listLogin[5]))
                }

                if (pendientes.size > 0) {

                    // Stopping before starting makes the service begin a fresh run even if it was
                    // already running.
                    context.stopService(Intent(context, ServiceDataOffline::class.java))
                    context.startService(Intent(context, ServiceDataOffline::class.java))
                    AlertDialogHelper.alertaSubiendoSegundoPlano(context as Activity, false)
                } else {
                    LogOut(sImei, context, activity).desloguearusuario(logoutactionforce)
                }
            } else {
                AlertDialogHelper.alertaNoTienesConexion(
                    context as Activity,
                    context.getString(R.string.este_modulo_no_funciona_sin_internet)
                )
            }

        }

        /**
         * Sets the dot icon on menu item 1 when the user has GPS records, or when there are any
         * offline photos or visits (those two counts take no user), and on item 2 when some tables
         * are still not downloaded. It only sets the dot icons and does not restore the plain ones
         * when the counts drop to zero.
         */
        fun onCargarIconocItemPendiente(
            navigationView: BottomNavigationView,
            dataVisitasOffline: BDVisitasOffiline,
            dataFotosOffline: BDFotosOffline,
            dataGPS: BDGPS,
            context: Context,
            idUser: String,
            dataPrincipial:BDSafetytrack

        ) {
            val cantidad_gps = dataGPS.getCantidadVisitas(idUser)
            if (cantidad_gps > 0) {
                var itemBotonAccion = navigationView.menu.getItem(1)
                itemBotonAccion.icon = context.getDrawable(R.drawable.ic_pendiente_offline_punto)
            }
            if (dataFotosOffline.cantidadRegistros > 0) {
                var itemBotonAccion = navigationView.menu.getItem(1)
                itemBotonAccion.icon = context.getDrawable(R.drawable.ic_pendiente_offline_punto)
            }

            if (dataVisitasOffline.cantidadRegistros > 0) {

                var itemBotonAccion = navigationView.menu.getItem(1)
                itemBotonAccion.icon = context.getDrawable(R.drawable.ic_pendiente_offline_punto)
            }
            if(dataPrincipial.ObtenerListadoTablasSinDescargar().size>0){
                var itemBotonAccion = navigationView.menu.getItem(2)
                itemBotonAccion.icon = context.getDrawable(R.drawable.ic_database_punto)

            }
        }

        /**
         * Creates a 5-pixel stroke, 30-pixel radius spinner that is already started when returned,
         * so it animates as soon as it is shown.
         */
        fun onCargarCirularProgress(context: Context): CircularProgressDrawable {
            val circularProgressDrawable = CircularProgressDrawable(context)
            circularProgressDrawable.strokeWidth = 5f
            circularProgressDrawable.centerRadius = 30f
            circularProgressDrawable.start()
            return circularProgressDrawable
        }
    }
}
