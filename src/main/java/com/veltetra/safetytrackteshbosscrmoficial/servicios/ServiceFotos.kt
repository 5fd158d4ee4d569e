/*
 * Uploads a queue of photo files to the server one at a time, using fields of the service as
 * shared state. onStartCommand appends the URIs it receives to fotosSubir, and only the first
 * batch starts the chain InicializarData → enviarData → postDataSubirFoto. Each photo is resized
 * by savebitmap and copied into the backup folder, then crearJsonEnvia sends it. The callback
 * either deletes the photo or records it offline through saveOffline, removes the head of the
 * queue and calls InicializarData again. The loop ends in finalizarservicio, which posts a summary
 * notification and stops the service.
 */
package com.veltetra.safetytrackteshbosscrmoficial.servicios

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.fenroren.seifmodulos.utilidades.fotografia.Foto
import com.veltetra.safetytrackteshbosscrmoficial.API.ApiAdapter
import com.veltetra.safetytrackteshbosscrmoficial.API.SafeApiRequest
import com.veltetra.safetytrackteshbosscrmoficial.API.responsev2.ResponseJson
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDFotosOffline
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDParametrosGenerales
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringConfig
import com.veltetra.safetytrackteshbosscrmoficial.ApiCallback
import com.veltetra.safetytrackteshbosscrmoficial.R
import com.veltetra.safetytrackteshbosscrmoficial.backup.EXTENSION_WHITELIST
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences
import com.veltetra.safetytrackteshbosscrmoficial.components.notificacion
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad
import java.io.File
import java.io.FileFilter
import java.io.IOException
import java.util.Date
import java.util.Locale
import me.echodev.resizer.Resizer
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject

class ServiceFotos : LifecycleService() {
    //Variables GLOBALES
    var cantidadPendientes = 0
    /**
     * Number of photos already handled in this run, derived as cantidadPendientes minus sizelista;
     * cantidadPendientes is the total queued in this run and grows when new batches arrive
     * mid-run.
     */
    var cantidadSubidas = 0
    lateinit var not: notificacion
    /**
     * Flag that goes from 0 to 1 once the progress notification is built, so `not` is created only
     * once per service instance.
     */
    var Notificacion = 0
    /**
     * Mirrors fotosSubir.size and is refreshed after every removal from the queue.
     */
    var sizelista:Int=0
    var TAG = ServiceFotos::class.java.simpleName
    lateinit var context: Context
    lateinit var api: ApiAdapter
    var imei: String = ""
    /**
     * Original file of the photo at the head of the queue; the success callback deletes this file,
     * not the resized copy.
     */
    var file: File? = null
    var fotosSubir= mutableListOf<Uri>()
    var fotosSubir2= mutableListOf<Foto>()
    var idRegistro:String=""
    var Formulario:String=""
    /**
     * Holds the outcome of the last photo that reached the upload step; finalizarservicio picks
     * the failure notification only if this equals StringConfig.errorConexion.
     */
    var mensaje:String=""
    lateinit var dataUser:BDLogin
    /**
     * Backup folder limit in megabytes, compared in onValidarDirectorio against the folder size
     * computed with 1,000,000 bytes per MB.
     */
    var MaxSizeFolderBackup=0
    var sSubdominio:String=""
    lateinit var fecha: GetFecha
    private lateinit var pref: Preferences

    /**
     * Loads the subdomain and backup size limit from preferences; the `as` casts throw if the
     * stored values are not String and Int. Also reads ANDROID_ID, which is sent with every
     * upload.
     */
    @SuppressLint("HardwareIds")
    override fun onCreate() {
        super.onCreate()
        Log.v(TAG, "onCreate")
        context = applicationContext
        fecha = GetFecha()
        api = ApiAdapter(context)
        pref=Preferences(context)
        sSubdominio=pref.obtenerValor("Subdominio","Configuracion","String") as String
        imei = Settings.Secure.getString(this.contentResolver,
            Settings.Secure.ANDROID_ID)
        MaxSizeFolderBackup=pref.obtenerValor("SizeFolderBackup","Parametros","Int")as Int
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        Log.v("FOTO", "onStartCommand")
        idRegistro=intent!!.extras!!.getString("idRegistro").toString()
        Formulario=intent.extras!!.getString("Formulario").toString()
        val ar=intent.extras!!.getStringArrayList("fileUri")
        // Checked before the new URIs are added: a non-empty queue means an upload chain is
        // already running and will reach the new items by itself.
        val enCurso = fotosSubir.size > 0
        for (i in 0 until ar!!.size){
            fotosSubir.add(Uri.parse(ar[i]))
        }
        sizelista=fotosSubir.size
        Log.v("TAG URI","INIT:$fotosSubir")
        // With 3 photos in flight and 2 more arriving, cantidadPendientes becomes 5 and no second
        // chain is started.
        if (enCurso) cantidadPendientes += ar.size else InicializarData()
        // If the process is killed, the system does not restart the service, so photos still
        // queued in memory are not resumed.
        return START_NOT_STICKY
    }



    /**
     * Entry point of each loop step: it builds the notification on the first pass, sends the next
     * photo, or finishes once the queue is empty.
     */
    private fun InicializarData() {
        if (sizelista > 0) {
            if(Notificacion==0){
                Notificacion=1
                NotificacionFotos()
            }
            enviarData()

        } else
            finalizarservicio()
    }

    private fun enviarData() {
        if (fotosSubir.size > 0) {
            // Example: cantidadPendientes 5 and sizelista 3 give "Subiendo 2 de 5".
            cantidadSubidas = cantidadPendientes - sizelista
            not.actualizarNotificacion("Subiendo $cantidadSubidas de $cantidadPendientes", 1)
            Log.v("TAG","Subiendo $cantidadSubidas de $cantidadPendientes")
            postDataSubirFoto(fotosSubir[0])
        } else
            finalizarservicio()
    }
    private fun NotificacionFotos() {
        Log.v("TAG","Notificacion")
        // The total is set from the queue size at the moment the first batch starts.
        cantidadPendientes = sizelista
        not = notificacion(
            context,
            "veltetra",
            "Sincronizacion de Fotos",
            "Subiendo Fotos " + 0 + " de " + cantidadPendientes,
            "Subiendo Fotos " + 0 + " de " + cantidadPendientes, null, 1, R.drawable.icon_update,
            null, 1, false
        )
    }
   /**
    * Processes only the head of the queue. A file that is missing, or that cannot be resized, is
    * dropped and the loop moves on without any offline record.
    */
   private fun postDataSubirFoto(fileUri: Uri) {
      file = File(fileUri.path)
        if (file!!.exists()) {
            var resultFile: File? = null
            try {


                // The resized output is written into the same folder as the source photo.
                resultFile = savebitmap(file!!,file!!.parentFile.path)
            } catch (e: IOException) {
                e.printStackTrace()


            }
            if (resultFile != null) {

                // The backup copy is made before the upload, so it exists whether the send
                // succeeds or not.
                onValidarDirectorio(resultFile!!)
                val fileName=file!!.name
                crearJsonEnvia(resultFile,fileName)
            }
            else {
                Log.v("FOTO","NO ENVIA")
                fotosSubir.removeAt(0)
                sizelista=fotosSubir.size
                InicializarData()
            }
        }
        else{
            fotosSubir.removeAt(0)
            sizelista=fotosSubir.size
            InicializarData()

        }
    }

    // Borra el archivo mas antiguo del respaldo si se supera el tamano maximo y copia el archivo al respaldo
    fun onValidarDirectorio(file: File) {
        val nameFolder=File(
            Utilidad.Strins.onDirectorioBackup(
                context
            )
        )
        // Only files whose uppercased extension is in EXTENSION_WHITELIST are counted; a missing
        // folder gives null and therefore an empty list.
        var arFiles = nameFolder.listFiles(
            FileFilter { file -> EXTENSION_WHITELIST.contains(file.extension.uppercase(Locale.ROOT)) }
        )
        val listFiles = arFiles?.sortedDescending()?.toMutableList() ?: mutableListOf()
        if (listFiles!!.size > 1) {
            // After this sort the list is ordered by lastModified ascending, so index 0 is the
            // oldest file.
            listFiles!!.sortBy { f -> Date(f.lastModified()) }
        }
        var olderFile: File? = null
        var totalSize = 0L
        if (listFiles!!.size > 0) {
            olderFile = listFiles!![0]!!
        }
        listFiles!!.forEach { f -> totalSize += f.length() }
        // Example: 12,500,000 bytes gives 12.5, which exceeds a limit of 10, so one file is
        // deleted.
        val sizeMB = (totalSize / 1000000.0)
        // At most one file, the oldest, is removed per call, and the total was measured before the
        // new copy is added.
        if (sizeMB > MaxSizeFolderBackup && olderFile != null) {
            olderFile!!.delete()
        }
        try {
            val destinoFile = File(
                Utilidad.Strins.onDirectorioBackup(
                    context
                )+file.name
            )
            // The destination is built by concatenating the folder path and the file name; if a
            // file with that name already exists, copyTo throws and the copy is skipped.
            file.copyTo(destinoFile)

        } catch (e: FileAlreadyExistsException) {
            e.printStackTrace()
        }
    }


    /**
     * Sends the resized file as multipart part "file" under the original name, along with the
     * subdomain and ANDROID_ID. The queue advances only from inside the callback.
     */
    private fun crearJsonEnvia(fArchivo: File,nameFile:String){
        val jsonThing = JSONObject()
            try {
                jsonThing.put("nombre",nameFile)
                jsonThing.put("image", fArchivo)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val file = MultipartBody.Part.createFormData("file",nameFile, RequestBody.create(MediaType.parse("*/*"),fArchivo))
            val name = RequestBody.create(MediaType.parse("text/plain"),nameFile)
            val jsonObject = JsonParser().parse(jsonThing.toString()) as JsonObject

            val apiService= api.apiService
            val call = apiService.postFoto(file,name,sSubdominio,imei)!!
            Log.v("FOTO","SEND FOTO ${call.request().url()}")
        val urlDestination = call.request().url().toString()
        val fechaenviado = fecha.getFechaActual()
            val info: ApiCallback<ResponseJson?> = object : ApiCallback<ResponseJson?> {
                override fun onError(responseJson: ResponseJson) {
                  saveOffline(fArchivo,nameFile)
                }

                override fun onSuccess(res: ResponseJson) {
                    // A server-side "error" status is handled the same way as a transport failure:
                    // the photo is stored offline.
                    if (res.sStatus == "error") {
                        saveOffline(fArchivo,nameFile)
                    } else if (res.sStatus == "success") {
                        mensaje=res.statusMessage
                        // Deletes the original photo; the resized file at fArchivo is left in
                        // place.
                        this@ServiceFotos.file!!.delete()
                        if(fotosSubir.size>0)
                        fotosSubir.removeAt(0)
                        sizelista=fotosSubir.size
                        InicializarData()
                    }

                }
            }

            SafeApiRequest.obtenerRespuesta(call, urlDestination, fechaenviado, info, context)

    }

    /**
     * Records the resized file's path in the offline photo table, using field 5 of the logged-in
     * user and the current idRegistro. It then marks the run as failed and continues with the next
     * photo.
     */
    fun saveOffline(fArchivo:File,nameFile:String){
        dataUser= BDLogin(context)
        val bdOffline= BDFotosOffline(context)
        val usuario=dataUser.ObtenerUsuario()
        bdOffline.addFotosOffline(usuario[5],idRegistro,nameFile,fArchivo.path,fecha.getFechaActual())
        mensaje=StringConfig.errorConexion
        if(fotosSubir.size>0)
        fotosSubir.removeAt(0)
        sizelista=fotosSubir.size
        InicializarData()

    }
    //Metodo que redimensiona y comprime una imagen guardada en un archivo.
    fun savebitmap(file: File ,path:String): File? {
        val bd= BDParametrosGenerales(context)
        // Default JPEG quality, used when the "CompresionFotos" parameter is missing or is not an
        // integer.
        var compresionFoto=60
        try {
            var valor=bd.ObtenerValor("CompresionFotos")
             compresionFoto=valor.toInt()
        }
        catch (e:Exception){
            e.printStackTrace()
        }
        var resultFile : File ?=null
        try {
           // Scales the image to a target length of 1080 at the configured quality. Any exception
           // makes the method return null, which the caller treats as a photo that could not be
           // sent.
           val resultFile = Resizer(context)
                .setTargetLength(1080)
                .setQuality(compresionFoto)
                .setOutputFormat("JPEG")
                .setOutputFilename(file.name.replace(".jpg", ""))
                .setOutputDirPath(path)
                .setSourceImage(file)
                .resizedFile

        return    resultFile
        }
        catch (e:Exception){
            e.printStackTrace()

        }
        return resultFile
    }

    /**
     * Uses notification id 0 for both outcomes, so a later run replaces the earlier summary.
     */
    fun finalizarservicio() {

        if(mensaje!=StringConfig.errorConexion){
            val notification = NotificationCompat.Builder(context, "veltetra")
                .setAutoCancel(false)
                .setContentTitle("Fotos Sincronizadas")
                .setContentText("Hemos sincronizado las fotos de $Formulario")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setColor(ContextCompat.getColor(context, R.color.secondaryLightColor))
                .setSmallIcon(R.drawable.ic_google_photo)
            NotificationManagerCompat.from(context).notify(0, notification.build())
        }
        else{
            val notification = NotificationCompat.Builder(context, "veltetra")
                .setAutoCancel(false)
                .setContentTitle("Inconvenientes de Sincronización")
                .setContentText("Las fotos se guardaron offline ya que no se puedieron sincronizar")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setColor(ContextCompat.getColor(context, R.color.conect_red))
                .setSmallIcon(R.drawable.ic_google_photo)
            NotificationManagerCompat.from(context).notify(0, notification.build())
        }
        // The progress notification exists only if at least one photo started the chain; an empty
        // first batch ends here without it.
        if (::not.isInitialized) not.cancelar()
        stopSelf()
    }
}
