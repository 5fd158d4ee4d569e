/*
 * Lets the user pick a city from a spinner and stores it in the "Ciudad" entry of the
 * "VariablesSesion" preferences. The first spinner entry shows either a placeholder or the city
 * already stored. The entries after it come from BDCiudades. Choosing a non-first entry updates
 * sCiudad and makes the accept button clickable. guradarCiudad then writes sCiudad back to
 * preferences.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Configuracion.BasesDatos

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.fenroren.spinner.Model
import com.fenroren.spinner.Spinner
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDCiudades
import com.veltetra.safetytrackteshbosscrmoficial.R
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences

class ActivityAsignarCiudadUser: AppCompatActivity() {
    var context: Context = this

    // Inicializar la instancia de DataCiudad justo después de la creación del contexto
    private var dataCiudad = BDCiudades(context)
    private var sharedPreferencesManejo = Preferences(context)

    var spCiudad: com.fenroren.spinner.Spinner? = null
    private var adapterCiudad: ArrayAdapter<String>? = null

    /**
     * Holds the stored city read in onCreate, replaced by whatever the user picks; guradarCiudad
     * saves this value.
     */
    lateinit var sCiudad: String
    lateinit var btnAceptar: Button


    /**
     * Position 0 is the placeholder or current city; database cities follow from position 1.
     */
    private var listCiudad: MutableList<Model> = ArrayList()

    private var isCiudad = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_asignar_ciudad_user)

        spCiudad = findViewById<View>(R.id.idSpinnerCiudad) as Spinner

        btnAceptar = findViewById<View>(R.id.btnAceptar) as Button
        // A missing preference reads as "", which is why the check below compares against the
        // empty string.
        sCiudad = "${sharedPreferencesManejo.obtenerValor("Ciudad", "VariablesSesion")}"

        spCiudad?.setTitle(resources.getString(R.string.hintciudad))

        if(sCiudad==""){
            listCiudad.add(Model(0,"Seleccione Ciudad"))
        }else{
            listCiudad.add(Model(0,sCiudad))
        }

        val ciudades: MutableList<Model> = dataCiudad.obtenerObjetosCiudades()

        listCiudad.addAll(ciudades)

        spCiudad?.setItems(listCiudad)

        spCiudad?.setOnItemClickListener(object : com.fenroren.spinner.Spinner.OnItemClickListener{
            override fun onItemClick(position: Int, model: Model?) {
                // Position 0 counts as no selection, so it disables the button instead of changing
                // sCiudad.
                if (position != 0) {
                    // Throws if the selected model or its value is null.
                    sCiudad = model!!.value!!
                    isCiudad = true
                    btnAceptar.isClickable=true
                }else {
                    isCiudad=false
                    btnAceptar.isClickable=false
                }
            }
        })
    }

    fun guradarCiudad(v: View){
        sharedPreferencesManejo.guardarValor("Ciudad", sCiudad, "VariablesSesion")
    }
}
