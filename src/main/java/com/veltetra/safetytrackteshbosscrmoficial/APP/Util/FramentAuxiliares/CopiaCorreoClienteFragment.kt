/*
 * Shows a copy-email checkbox and hides it when a stored general parameter lists the current
 * activity and user pair. onAttach builds both store helpers, and onViewCreated finds the checkbox
 * before it runs the check, because the check needs all three.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Util.FramentAuxiliares

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDParametrosGenerales
import com.veltetra.safetytrackteshbosscrmoficial.R

class CopiaCorreoClienteFragment : Fragment() {


    lateinit var dataUsuario : BDLogin
    lateinit var dataParametro: BDParametrosGenerales
    lateinit var copyEmail : CheckBox
    override fun onAttach(context: Context) {
        super.onAttach(context)
        dataParametro = BDParametrosGenerales(context)
        dataUsuario = BDLogin(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view = inflater.inflate(R.layout.correo_cliente_copia_fragment, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        copyEmail = requireView().findViewById(R.id.idCheckboxCopyEmail)

        getPermisoCopiaCorreoCliente()
    }

    fun getPermisoCopiaCorreoCliente(){
        val parametro = getParametroCopiaCoreoCliente()
        if(parametro != "sin_parametro"){
            val nombreActividad = activity?.javaClass?.simpleName
            // Pairs the element at index 1 of ObtenerUsuario's result with the activity name.
            val usuario = dataUsuario.ObtenerUsuario().get(1)
            var respuesta = nombreActividad + usuario
            Log.d("respuesta2",respuesta)
            // El parámetro lista entradas "Actividad:usuario" separadas por ';'
            var lParametro =  parametro.split(";").toTypedArray()
            // Matching is exact per entry: with "MainActivity:7;Other:3", activity MainActivity
            // and user 7, "MainActivity:7" is found and the box is hidden; a space around ';'
            // would prevent the match.
            val parametroValid = lParametro.contains(nombreActividad +":"+ usuario)
                if(parametroValid == true) {
                    copyEmail.visibility = View.GONE
                }
        }
    }

    fun getParametroCopiaCoreoCliente():String{
        var parametro: String
        try {
            parametro = dataParametro.ObtenerValor("PermisosCopiaCorreoCliente")
        }catch (e:Exception){
            // Any failure reading the parameter yields this marker, which leaves the checkbox
            // visible.
            parametro = "sin_parametro"
        }

        Log.d("respuesta",parametro)
        return parametro
    }

}
