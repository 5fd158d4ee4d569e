/*
 * Shows the JPG photos kept in the backup folder and lets the user upload the ones not yet marked
 * as existing, delete one file or all of them, and pass the deleted names to onRegistrarAuditoria.
 * onCreate builds a BackupViewModel over a BackupRepository, then onInit loads the folder into
 * pojoArchivos and pojoArchivosBackup and asks onConsultarArchivos which files already exist.
 * Repository callbacks run on a Main-bound coroutine scope, update the isExiste and isValidando
 * flags of the shared pojoArchivosBackup list and redraw the adapter. The loader dialog follows
 * the view model's loader LiveData, and subidasPendientes keeps it showing while uploads are
 * outstanding.
 */
package com.veltetra.safetytrackteshbosscrmoficial.backup

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.EntidadLogin
import com.veltetra.safetytrackteshbosscrmoficial.API.responsev2.ResponseJson
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDFotosOffline
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPermisos
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu
import com.veltetra.safetytrackteshbosscrmoficial.R
import com.veltetra.safetytrackteshbosscrmoficial.backup.pojo.PojoBackupFotos
import com.veltetra.safetytrackteshbosscrmoficial.backup.view.AdapterGaleriaBackup
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper
import com.veltetra.safetytrackteshbosscrmoficial.components.Loader
import com.veltetra.safetytrackteshbosscrmoficial.databinding.ActivityBackupBinding
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.StringsUtil
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad
import java.io.File
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Compared against the file extension upper-cased, so photo.jpg and photo.JPG both pass while
 * .jpeg files are skipped.
 */
val EXTENSION_WHITELIST = arrayOf("JPG")

class ActivityBackup : AppCompatActivity(), BackupRepository.NotificacionRepository,
    AdapterGaleriaBackup.Listener {

    lateinit var adapter: AdapterGaleriaBackup

    val listener: AdapterGaleriaBackup.Listener = this
    val context: Context = this
    var pojoArchivos: MutableList<File> = mutableListOf()

    var pojoArchivosBackup: MutableList<PojoBackupFotos> = mutableListOf()

    private lateinit var backupViewModel: BackupViewModel

    // Corrutina
    private var job: Job = Job()
    // Coroutines start on the main thread so repository callbacks can touch views; cancelling job
    // in onDestroy stops those still pending.
    private val scope = CoroutineScope(job + Dispatchers.Main)

    // Subidas enviadas que aún no tienen respuesta
    private var subidasPendientes = 0

    companion object {
        /**
         * Set in onInit from backupViewModel.dataUsers; reading it before any ActivityBackup has
         * run onInit throws UninitializedPropertyAccessException.
         */
        lateinit var aLogin: EntidadLogin
        lateinit var bateria: HashMap<String, Any>

        val TAG: String = ActivityBackup::class.java.simpleName


    }

    lateinit var loader: Loader
    var parentLayout: View? = null
    var networkState = 0
    var isConnect = false
    lateinit var listLogin: Array<String>

    val dataPerfil = BDLogin(context)
    val datapermisos = BDPermisos(context)
    val dataVisitasOffline = BDVisitasOffiline(context)
    val dataFotosOffline = BDFotosOffline(context)
    val dataLogin = BDLogin(context)
    val activity: Activity = this


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_backup)

        // Inicializar el ViewModelFactory
        val repository = BackupRepository(dataPerfil, dataFotosOffline, dataVisitasOffline)
        val factory = VMFactoryBackup(application, repository)
        // The factory hands the repository built above to the view model, which ViewModelProvider
        // keeps across configuration changes.
        backupViewModel = ViewModelProvider(this, factory).get(BackupViewModel::class.java)

        val binding: ActivityBackupBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_backup)
        binding.lifecycleOwner = this
        binding.viewmodel = backupViewModel

        onInit()
        onEvents()
        configToolbar()
    }

    private fun onInit() {
        // loader must exist before observerLoader is attached below, because the observer calls it
        // as soon as the LiveData holds a value.
        loader = Loader(context)
        backupViewModel.initListener(this)
        aLogin = backupViewModel.dataUsers
        backupViewModel.onTrigger()
        backupViewModel.loader.observe(this, observerLoader)
        // Fills pojoArchivosBackup before the query below, so the validation answer has entries to
        // match by file name.
        onCargarData()

        // Obtener lista de los archivos de la carpeta
        val file = File(Utilidad.Strins.onDirectorioBackup(context))
        // listFiles returns null when the folder is missing or unreadable; the elvis below turns
        // that into an empty list, and then no query is sent.
        val files = file.listFiles() { files ->
            EXTENSION_WHITELIST.contains(files.extension.uppercase())
        }

        // Si la carpeta tiene archivos, consultarlos
        val lista = files?.toMutableList()?.sortedDescending()?.toMutableList() ?: mutableListOf()
        if (lista.size > 0) {
            backupViewModel.onConsultarArchivos(lista)
        }


    }

    // Rebuilds both lists and the adapter from the folder on every call, so isExiste and
    // isValidando flags set earlier are lost with the old PojoBackupFotos objects.
    private fun onCargarData() {
        pojoArchivos.clear()
        pojoArchivosBackup.clear()

        // Obtener lista de los archivos de la carpeta
        val file = File(Utilidad.Strins.onDirectorioBackup(context))
        val files = file.listFiles() { files ->
            EXTENSION_WHITELIST.contains(files.extension.uppercase())
        }
        pojoArchivos = files?.toMutableList()?.sortedDescending()?.toMutableList() ?: mutableListOf()


        if (pojoArchivos.size > 1) {
            // sortBy puts the oldest modification first and is stable, so files with equal times
            // keep the descending path order from the line above.
            pojoArchivos.sortBy { Date(it.lastModified()) }
        }

        // Calcular tamaño total de los archivos
        var sumaNumero = 0.0
        pojoArchivos.forEach {
            sumaNumero += it.length().toDouble()
            pojoArchivosBackup.add(PojoBackupFotos(it))
        }

        // Colocar el tamaño total de los archivos, en el TextView
        if (sumaNumero > 0) {
            // Sizes use decimal units on the raw Double: 2,500,000 bytes shows as 2500.0 KB - 2.5
            // MB.
            findViewById<AppCompatTextView>(R.id.idTvEspacio).text = "Tamaño de la Copia de Seguridad ${sumaNumero / 1000} KB - ${sumaNumero / 1000000} MB"
        } else {
            findViewById<AppCompatTextView>(R.id.idTvEspacio).text =  "Tamaño del Copia de Seguridad 0 KB - 0 MB"
        }

        // Cargar los datos en RecyclerView
        findViewById<RecyclerView>(R.id.idRecyclerViewArchivos).setHasFixedSize(true)

        val llm = LinearLayoutManager(context)
        llm.orientation = LinearLayoutManager.VERTICAL

        findViewById<RecyclerView>(R.id.idRecyclerViewArchivos).layoutManager = llm
        // A fresh adapter is set on every reload, so the adapter field always points at the one
        // the RecyclerView shows; onResponseFoto relies on that when it calls
        // notifyDataSetChanged.
        adapter = AdapterGaleriaBackup(pojoArchivosBackup, this)
        findViewById<RecyclerView>(R.id.idRecyclerViewArchivos).adapter = adapter
        adapter.notifyDataSetChanged()

        // Responsive si hay datos o no
        if (pojoArchivos.size > 0) {
            findViewById<ConstraintLayout>(R.id.idLayoutNoData).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.idLayoutData).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.idLayoutNoData).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.idLayoutData).visibility = View.GONE
        }


    }

    /** Toolbar */
    private fun configToolbar() {
        findViewById<Toolbar>(R.id.toolbar).let { setSupportActionBar(it) }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    // The home arrow goes through the same confirmation dialog as the back button instead of
    // finishing directly.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return item.itemId.let {
            when (it) {
                android.R.id.home -> {
                    AlertDialogHelper.alertaIrAtras(activity, ActivityMainMenu::class.qualifiedName!!)
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onBackPressed() {
        AlertDialogHelper.alertaIrAtras(activity, ActivityMainMenu::class.qualifiedName!!)
    }

    // An sStatus of exactly "error" shows the error alert with the response message; any other
    // value shows the success alert.
    override fun onResponse(response: ResponseJson) {
        scope.launch {
            val sMessage = response.statusMessage
            if (response.sStatus == "error") {
                AlertDialogHelper.alertaErrorRegistroAlmacenadoOffilne(activity, sMessage)
            } else AlertDialogHelper.alertaRespuestaRegistro(activity, sMessage)
        }
    }

    // Expects data to be a JSON array of objects, each holding a file name and an integer flag; a
    // nonzero flag marks the file as existing.
    override fun onResponseValidacion(response: ResponseJson) {
        scope.launch {
            val sMessage = response.statusMessage

            if (response.sStatus == "error") {
                AlertDialogHelper.alertaErrorRegistroAlmacenadoOffilne(activity, sMessage)
            } else  {

                // Validar si existe
                for (element in response.data.asJsonArray) {
                    val sArchivo = element.asJsonObject.get(StringsUtil.obj_NombreArchivo).asString
                    val isExiste = element.asJsonObject.get(StringsUtil.obj_IsExiste).asInt

                    // Every local entry with that name is updated; files absent from the answer
                    // keep their previous flags.
                    for (fArch in pojoArchivosBackup) {
                        if (fArch.fArchivo.name == sArchivo) {
                            fArch.isExiste = isExiste != 0
                            fArch.isValidando = false
                        }
                    }
                }
                Log.v("DATA", pojoArchivosBackup.toString())

                // Cargar RecyclerView
                findViewById<RecyclerView>(R.id.idRecyclerViewArchivos).setHasFixedSize(true)

                val llm = LinearLayoutManager(context)
                llm.orientation = LinearLayoutManager.VERTICAL

                findViewById<RecyclerView>(R.id.idRecyclerViewArchivos).layoutManager = llm
                adapter = AdapterGaleriaBackup(pojoArchivosBackup, listener)
                findViewById<RecyclerView>(R.id.idRecyclerViewArchivos).adapter = adapter
                adapter.notifyDataSetChanged()

                AlertDialogHelper.alertaRespuestaRegistro(activity, sMessage)


            }

        }
    }

    // Botón Limpiar
    fun onClickLimpiar(view: View) {
        var sMessage = getString(R.string.seguro_borrar_la_informacion)
        val sTextoDescripcion = getString(R.string.si_borra_informacion_se_eliminan_fotos)
        val sRed = getString(R.string.btn_SI)
        val listener = object : AlertDialogHelper.OnClickListener {
            override fun onClick(dialogHelper: AlertDialogHelper, view: View) {
                // Borrar todos los archivos y registrar la auditoría
                val listaID = ArrayList<String>()
                for( fotos in pojoArchivos) {
                    listaID.add(fotos.name)
                    fotos.delete()
                }
                onCargarData()
                dialogHelper.dismiss()

                backupViewModel.onRegistrarAuditoria(listaID)
            }
        }
        AlertDialogHelper.alertaErrorSimple(activity, sMessage, sTextoDescripcion, listener, sRed, true)
    }

    // Botón Subir
    fun onClickSubir(view: View) {
        // The loader stays visible until every upload sent here has answered in onResponseFoto.
        backupViewModel.loader.value = true

        // Subir los archivos que no existen y no se están validando
        for( fotos in pojoArchivosBackup) {
            // Skipping isValidando entries keeps a second tap from resending a file whose upload
            // is still pending; each send adds one to subidasPendientes.
            if (!fotos.isExiste && !fotos.isValidando) {
                backupViewModel.onSubirFoto(fotos.fArchivo)
                fotos.isValidando = true
                subidasPendientes++
            }
        }

        // With nothing new sent and no earlier uploads pending, the loader is hidden at once; if
        // earlier uploads are still pending it stays until they answer.
        if (subidasPendientes == 0) backupViewModel.loader.value = false
    }

    // Matches the answer to every entry with the same file name; an unknown name changes no flags
    // but still counts as one answered upload.
    override fun onResponseFoto(response: BackupRepository.responseArchivo) {
        scope.launch {
            for( fotos in pojoArchivosBackup) {
                if(response.sNombre == fotos.fArchivo.name) {
                    // A true bRespuesta sets isExiste to false, and a false one sets it to true;
                    // isValidando is cleared, so "Subir" sends a failed file again.
                    fotos.isExiste = !response.bRespuesta
                    fotos.isValidando = false
                }
            }
            activity.runOnUiThread {
                adapter.notifyDataSetChanged()
            }
            // The guard keeps the counter from going below zero; with three uploads sent, the
            // third answer brings it to 0 and hides the loader.
            if (subidasPendientes > 0 && --subidasPendientes == 0) {
                backupViewModel.loader.value = false
            }
        }
    }

    // Deletes one file and rebuilds the list, which replaces every entry's flags. It then queries
    // the remaining files again and sends the single deleted name to onRegistrarAuditoria.
    override fun onEliminarArchivo(fArchivo: File) {
        val listaID = ArrayList<String>()
        listaID.add(fArchivo.name)
        fArchivo.delete()
        onCargarData()
        if (pojoArchivos.size > 0) backupViewModel.onConsultarArchivos(pojoArchivos)

        backupViewModel.onRegistrarAuditoria(listaID)
    }

    // Delegates to the view model; being suspend, it can only be called from a coroutine.
    override suspend fun onValidarArchivoOffline(sNombreArchivo: String): Boolean =
        backupViewModel.onValidarArchivoOffline(sNombreArchivo)

    private fun onEvents() {}

    override fun onDestroy() {
        // Cancelling first stops pending callback coroutines on scope, so they do not update views
        // of a destroyed activity.
        job.cancel()
        super.onDestroy()
    }


    /**
     * OBSERVABLES
     * */
    val observerLoader: Observer<Boolean> = object : Observer<Boolean> {
        // A null value hides the dialog just as false does.
        override fun onChanged(t: Boolean?) {
            if (t == true) loader.mostrarDialog() else loader.ocultarDialog()
        }
    }


}
