/*
 * Checks and requests the app's runtime permissions for one AppCompatActivity and reports the
 * outcome. Each instance registers a multiple-permission launcher as it is built. validarPermisos
 * asks for the normal set first and, once all of it is granted, offers background location as a
 * separate request. Every launch returns into callbackResultadoPermisos, which folds the grants
 * into one flag, may chain back into validarPermisos or a retry dialog, and then hands the flag
 * and the map to the listener. checkPermisos and the validarPermiso* methods read the current
 * status without prompting, while onRequestPermissionsResult turns the request-code callback into
 * two flags.
 */
package com.veltetra.safetytrackteshbosscrmoficial.utilidades

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Environment
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.widget.Button
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.veltetra.safetytrackteshbosscrmoficial.APP.UtilKotlin.gps
import com.veltetra.safetytrackteshbosscrmoficial.R
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper

class PermisosCheck private constructor(mainActivity: AppCompatActivity) {

    private var mainActivity: AppCompatActivity = mainActivity
    /**
     * Only compared in onRequestPermissionsResult, where it selects the seven-slot startup layout
     * of grantResults.
     */
    private val REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 1
    private val TAG = PermisosCheck::class.java.simpleName

     fun initListener(listener: ResultadoPermisosListener) {
        this.listener = listener
    }

    //Listener permisos
    interface ResultadoPermisosListener {
        fun onResultadoPermisos(resultado: Boolean, permisos: Map<String, Boolean>)
    }

    /**
     * When null, the callback still shows its dialogs and chains requests but reports the result
     * to no one.
     */
    var listener: ResultadoPermisosListener? = null
    /**
     * Launched together as one request; background location is deliberately absent and is
     * requested alone later.
     */
    val listaPermisos = listOf(LOCALIZACION, ESCRITURA_STORAGE, CAMARA, LECTURA_STORAGE, INTERNET, MICROFONO)
    val listaPermisosSensibles = listOf(LOCALIZACION_BACKGROUND)

    val callbackResultadoPermisos = ActivityResultCallback<Map<String, Boolean>> { permisos ->
        var resultPermisos = true
        permisos.forEach { permiso, concedido ->
            resultPermisos = resultPermisos && concedido!!
            when (permiso) {
                //Si se autorizó la localización, verificar el permiso sensible de segundo plano
                LOCALIZACION -> {
                    // Once foreground location and every other entry are granted but background is
                    // not, validarPermisos runs again; it then finds the normal set complete and
                    // shows the background-location dialog. Background-only results never contain
                    // LOCALIZACION, so they do not re-enter this branch.
                    if (concedido!! && permisos.values.all { it } && validarPermisoLocalizacionSegundoPlano() != PackageManager.PERMISSION_GRANTED)
                            validarPermisos()
                }
            }
        }

        //Si no se han autorizado todos los permisos, avisar
        Log.e(TAG, "result: ${resultPermisos}")
        // A denied normal request, whose map lacks the background key, gets the generic alert; for
        // example {FINE_LOCATION=true, CAMERA=false, ...} yields false and this alert.
        if (!resultPermisos && (!(permisos?.containsKey(LOCALIZACION_BACKGROUND) ?: true))) {
            Log.e(TAG, "Permisos normales incompletos")
            AlertDialogHelper.alertaPermisosIncompletos(mainActivity)
        }
        // A denied background-only request such as {ACCESS_BACKGROUND_LOCATION=false} opens the
        // retry dialog instead; because that dialog relaunches the same request, each further
        // denial shows it again.
        if (permisos?.containsKey(LOCALIZACION_BACKGROUND) ?: false && !resultPermisos) {
            onPermisosGPSIncompletos()
        }

        // The listener is told last, after any dialog or chained request has already been started.
        listener?.let {
            it.onResultadoPermisos(resultPermisos, permisos)
        }
    }
    /**
     * Registered from a field initializer, so AndroidX requires the instance to be created before
     * the activity reaches STARTED, typically in onCreate; registering later throws
     * IllegalStateException.
     */
    var requestPermissionLauncher : ActivityResultLauncher<Array<String>> = mainActivity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), callbackResultadoPermisos)

    companion object {
        const val LOCALIZACION = Manifest.permission.ACCESS_FINE_LOCATION
        const val LOCALIZACION_BACKGROUND = Manifest.permission.ACCESS_BACKGROUND_LOCATION
        const val ESCRITURA_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE
        const val ALMACENAMIENTO_EXTERNO = Manifest.permission.MANAGE_EXTERNAL_STORAGE
        const val CAMARA = Manifest.permission.CAMERA
        const val LECTURA_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE
        const val INTERNET = Manifest.permission.INTERNET
        const val MICROFONO = Manifest.permission.RECORD_AUDIO

        private var instance: PermisosCheck? = null
        protected var hasPermissions = false

        // Builds a fresh instance on every call, so each caller gets its own launcher and listener
        // and must respect the registration timing of requestPermissionLauncher.
        fun getInstance(activity: AppCompatActivity): PermisosCheck {
            return PermisosCheck(activity)

        }
    }

    /**
     * Entry point of the prompting flow: it requests whatever normal permission is missing, and
     * only when none is missing does it turn to background location.
     */
    fun validarPermisos() {
        val locationPermission = mainActivity.checkCallingOrSelfPermission(LOCALIZACION)
        val writeExternalStoragePermission = mainActivity.checkCallingOrSelfPermission(ESCRITURA_STORAGE)
        val cameraPermission = mainActivity.checkCallingOrSelfPermission(CAMARA)
        val readExternalStoragePermission = mainActivity.checkCallingOrSelfPermission(LECTURA_STORAGE)
        val internetPermission = mainActivity.checkCallingOrSelfPermission(INTERNET)
        val locationAllTimePermission = validarPermisoLocalizacionSegundoPlano()
        val microfonoPermission = mainActivity.checkCallingOrSelfPermission(MICROFONO)

        // One denial among the six normal permissions re-requests the whole list; the system
        // prompts only for entries not yet granted.
        if (!((locationPermission == PackageManager.PERMISSION_GRANTED) && (writeExternalStoragePermission == PackageManager.PERMISSION_GRANTED) && (cameraPermission == PackageManager.PERMISSION_GRANTED) && (readExternalStoragePermission == PackageManager.PERMISSION_GRANTED) && (internetPermission == PackageManager.PERMISSION_GRANTED) && (microfonoPermission == PackageManager.PERMISSION_GRANTED)))
            requestPermissionLauncher.launch(listaPermisos.toTypedArray())
        else {
            // Reached only when every normal permission is granted; below Android 10 the
            // background check always reports granted, so no dialog appears there.
            if (locationAllTimePermission != PackageManager.PERMISSION_GRANTED) {
                AlertDialogHelper.alertaErrorSimple(
                    mainActivity,
                    mainActivity.getString(R.string.permisos_incompletos),
                    mainActivity.getString(R.string.permiso_incompleto_gps),
                    object : AlertDialogHelper.OnClickListener {
                        override fun onClick(dialogHelper: AlertDialogHelper, view: View) {
                            // Background location is requested on its own, after foreground
                            // location is held, which the platform expects from Android 11 on.
                            requestPermissionLauncher.launch(arrayOf(LOCALIZACION_BACKGROUND))
                            dialogHelper.dismiss()
                        }
                    },
                    mainActivity.getString(R.string.habilitar_permisos),
                    false)
            }
        }
    }

    /**
     * MANAGE_EXTERNAL_STORAGE is not granted through the runtime dialog, so from Android 11
     * all-files access is read from Environment.isExternalStorageManager; earlier versions report
     * granted.
     */
    fun validarPermisoAlmacenamiento(): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return if (!Environment.isExternalStorageManager()) {
                return PackageManager.PERMISSION_DENIED
            } else {
                PackageManager.PERMISSION_GRANTED
            }
        }
        return PackageManager.PERMISSION_GRANTED
    }

    /**
     * Below Android 10 this reports granted without asking the system, matching checkPermisos,
     * which also checks from Android 10.
     */
    fun validarPermisoLocalizacionSegundoPlano(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mainActivity.checkCallingOrSelfPermission(LOCALIZACION_BACKGROUND)
        } else
            return PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns true only if every listed permission is granted; an empty list returns true.
     */
    fun checkPermisos(sPermisos: List<String>): Boolean {
        var result = true
        sPermisos.forEach {
            var permiso = when (it) {
                LOCALIZACION_BACKGROUND ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    mainActivity.checkCallingOrSelfPermission(it)
                                         else
                                             PackageManager.PERMISSION_GRANTED
                // All-files access cannot be read as a normal permission check, so it is routed
                // through validarPermisoAlmacenamiento.
                ALMACENAMIENTO_EXTERNO -> validarPermisoAlmacenamiento()
                else -> mainActivity.checkCallingOrSelfPermission(it)
            }
            Log.e("PERMISO", "${it}: ${permiso}")

           // Once a denial sets result to false it stays false, yet the loop continues, so every
           // entry is still checked and logged, with 0 for granted and -1 for denied.
           result = if (result) permiso == PackageManager.PERMISSION_GRANTED else false
        }
        return result
    }

    /**
     * Not cancelable, so the user must press one of its two buttons; the shown dialog is returned
     * so the caller can keep or dismiss it.
     */
    fun onAlertPopupPermisosGPS(): AlertDialog {
        val dialog: AlertDialog = AlertDialog.Builder(
            ContextThemeWrapper(
                mainActivity, R.style.DialogTheme
            )
        )
            .setCancelable(false)
            .create()
        val inflater: LayoutInflater = mainActivity.layoutInflater
        val dialogLayout = inflater.inflate(R.layout.alert_dialog_popup_gps, null)

        val btnClose = dialogLayout.findViewById<AppCompatButton>(R.id.btnCerrar)
        val btnPermisos = dialogLayout.findViewById<AppCompatButton>(R.id.btnPermisos)
        btnClose.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                dialog.dismiss()
            }
        })
        btnPermisos.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                // Closes the popup first, then starts the normal-then-background flow of
                // validarPermisos.
                dialog.dismiss()
                validarPermisos()
            }
        })
        dialog.setView(dialogLayout)
        dialog.show()

        return dialog

    }

    /**
     * Retry dialog for a denied background-location request, opened from
     * callbackResultadoPermisos; it is cancelable, so back or an outside tap ends the retry loop.
     */
    fun onPermisosGPSIncompletos() {
        val dialog: AlertDialog = AlertDialog.Builder(
            ContextThemeWrapper(
                mainActivity, R.style.DialogTheme
            )
        )
            .setCancelable(true)
            .create()
        val inflater: LayoutInflater = mainActivity.getLayoutInflater()
        val dialogLayout = inflater.inflate(R.layout.alert_incomplete_gps, null)

        val btnContinuar = dialogLayout.findViewById<Button>(R.id.idBtnAceptar)
        btnContinuar.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                dialog.dismiss()
                requestPermissionLauncher.launch(arrayOf(LOCALIZACION_BACKGROUND))
            }
        })
        // A transparent window background lets the inflated layout's own background define the
        // visible shape.
        dialog.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(dialogLayout)
        dialog.show()
    }

    /**
     * Turns a request-code permission result into a two-item list: index 0 is the storage, camera
     * and microphone flag, index 1 the location flag. Both start false and stay false for an empty
     * result, which an interrupted request produces, or for an unrecognised request code.
     */
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ): ArrayList<Boolean> {

        val list: ArrayList<Boolean> = arrayListOf()
        var result = false
        var resultBAL = false

        Log.v("PERMISOS", "requestCode:" + requestCode)
        if (grantResults.size == 0) {
            list.add(result)
            list.add(resultBAL)
            return list
        }

        //Permiso BAL individual!
        if (requestCode == gps.REQUEST_FOREGROUND_AND_BACKGROUND_REQUEST_CODE || requestCode == Utilidad.Strins.REQUEST_CODE_RESETEAR_PERMISOS_GPS) {
            // Under either GPS request code only grantResults[0] is read, and the first flag is
            // never set here, so the list is always [false, x]; a granted slot with background
            // location still denied gives [false, false].
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android 11 the request may hold one permission, so background is read from the system.
                if ((grantResults[0] == PackageManager.PERMISSION_GRANTED) && (validarPermisoLocalizacionSegundoPlano() == PackageManager.PERMISSION_GRANTED)) {
                    resultBAL = true
                    Log.v("PERMISOS", "SI TIENE FULL LOCATION")
                }
            }else{
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    resultBAL = true
                    Log.v("PERMISOS", "SI TIENE LOCATION")
                }
            }
            list.add(result)
            list.add(resultBAL)
            return list
            //Permisos al iniciar
        } else if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Expects at least seven results in a fixed order: slot 0 and, from Android 10,
                // slot 5 decide the location flag; for example, [0,0,0,0,0,-1,0] gives false for
                // it.
                if ((grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[5] == PackageManager.PERMISSION_GRANTED)) {
                    resultBAL = true
                    Log.v("PERMISOS", "SI TIENE FULL LOCATION")
                }
            }else{
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    resultBAL = true
                    Log.v("PERMISOS", "SI TIENE LOCATION")
                }
            }

            // Slots 1, 2, 3 and 6 together with all-files access decide the first flag; with the
            // example above and all-files access granted, the method returns [true, false].
            if ((grantResults[1] == PackageManager.PERMISSION_GRANTED) && (grantResults[2] == PackageManager.PERMISSION_GRANTED) && (grantResults[3] == PackageManager.PERMISSION_GRANTED) && validarPermisoAlmacenamiento() == PackageManager.PERMISSION_GRANTED && (grantResults[6] == PackageManager.PERMISSION_GRANTED)) {
                result = true
                Log.v("PERMISOS","SI TIENE LECTURA/ESCRITURA/CAMARA/MICROFONO")
            }
            list.add(result)
            list.add(resultBAL)
            return list
        }else{
            list.add(result)
            list.add(resultBAL)
            return list
        }
    }
}
