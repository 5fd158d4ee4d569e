/*
 * Shows menu entries as cards and, when a card is tapped, opens the activity whose class name that
 * entry holds. Binding fills in the icon tinted with the primary color, the name, and an optional
 * module label. A tap first asks the Listener whether navigation is blocked. If it is not, the
 * adapter builds an Intent with extras for that target, starts it and finishes the hosting
 * Activity. The entry list is fixed at construction, and onFiltrarInfo only returns filtered
 * copies.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Menu.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.StrictMode
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.veltetra.safetytrackteshbosscrmoficial.Menu.PojoFormularios
import com.veltetra.safetytrackteshbosscrmoficial.R

/**
 * context must be an Activity, because each allowed tap casts it to finish the screen; a plain
 * Context throws ClassCastException there.
 */
class AdapterFormularios(val listener: Listener,val context: Context, val pojoFormularios: List<PojoFormularios>) :
    RecyclerView.Adapter<AdapterFormularios.ViewHolder>() {


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var context: Context = itemView.context
        var textViewFormulario: TextView = itemView.findViewById(R.id.idTextviewFormulario)
        var imageViewPhoto: ImageView = itemView.findViewById(R.id.idImageniewFoto)
        var textViewModulo: TextView = itemView.findViewById(R.id.Modulo)
        var cvItem: CardView = itemView.findViewById(R.id.idCardview)

        init {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())


        }

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }


    /**
     * Inflates with attachToRoot false so RecyclerView adds the view itself while the parent's
     * layout params still apply.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View =
            LayoutInflater.from(context).inflate(R.layout.item_layout_formularios, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.imageViewPhoto.setImageDrawable(pojoFormularios.get(position).drawable)

        if (Build.VERSION.SDK_INT <  Build.VERSION_CODES.M) {
            TODO("VERSION.SDK_INT < M")
        } else {

            val color: Int = context.getColor(R.color.primaryColor)
            // Maps the module id to a label, e.g. idModulo 3 gives Comercial; ids without a case
            // give an empty label.
            val modulo = when (pojoFormularios.get(position).idModulo) {

                1 -> "Operaciones"
                2 -> "PQR's"
                3 -> "Comercial"
                4 -> "Pánicos"
                16 -> "Formularios Dinámicos"
                else -> ""
            }

            holder.textViewModulo.text = modulo
            // Visibility is set in both branches because holders are recycled and would otherwise
            // keep the previous item's state.
            if (pojoFormularios.get(position).isModulo){
                holder.textViewModulo.visibility = View.VISIBLE
            }else{
                holder.textViewModulo.visibility = View.GONE
            }
            holder.imageViewPhoto.setColorFilter(color)
        }
        holder.textViewFormulario.text = pojoFormularios.get(position).Nombre
        holder.cvItem.setOnClickListener() {

            // A true result blocks navigation, so the tap does nothing.
            if (listener.validarPendientesExcedidos()) {

            } else {
                // kClass must be a fully qualified class name; an unknown name makes Class.forName
                // throw ClassNotFoundException inside the click handler.
                var reg: Class<*> = Class.forName(pojoFormularios.get(position).kClass)
                var intent: Intent = Intent(context, reg)
                intent.putExtra("logout", "false")

                Log.v("CLASS", reg.toString())
                // Extras depend on the target: the form activity gets the form id and the entry
                // name as title, and the others get mode or calendar flags.
                if(pojoFormularios.get(position).kClass == "com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.View.ActivityFormulario"){


                    intent.putExtra("idFormulario", pojoFormularios.get(position).id)
                    intent.putExtra("Title", pojoFormularios.get(position).Nombre)

                }

                if(pojoFormularios.get(position).kClass == "com.veltetra.safetytrackteshbosscrmoficial.Modulos.Novedad.View.ActivityNovedad"){
                    intent.putExtra("tipo", "Manual")
                }

                if(pojoFormularios.get(position).kClass == "com.veltetra.safetytrackteshbosscrmoficial.Modulos.Rondas.View.ActivityRondas"){
                    intent.putExtra("tipo", "Manual")
                }

                if(pojoFormularios.get(position).kClass == "com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.View.ActivityVisitaComercialListaDinamica"){
                    intent.putExtra("calendario","0")
                }

                if(pojoFormularios.get(position).kClass == "com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.View.ActivityVisitaMantenimiento"){
                    intent.putExtra("calendario","0")
                }

                if(pojoFormularios.get(position).kClass == "com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Prospecto.View.ActivityVisitaProspecto"){
                    intent.putExtra("calendario","0")
                    intent.putExtra("prospectocreado","")
                }


                // Finishing the menu after starting the target means back navigation does not
                // return to it.
                context.startActivity(intent)
                (context as Activity).finish()
            }
        }

    }

    override fun getItemCount(): Int {
        return pojoFormularios.size
    }
    /**
     * Case-insensitive substring match on Nombre, e.g. "ron" keeps "Rondas", and an empty query
     * keeps every entry; the adapter's own data is unchanged.
     */
    fun onFiltrarInfo(query: String): List<PojoFormularios>{

        var newUsers = arrayListOf<PojoFormularios>()
        for(elem in pojoFormularios){
            if (elem.Nombre.toLowerCase().contains(query.toLowerCase())){
                newUsers.add(elem)
            }
        }
        return newUsers
    }


    /**
     * Implemented by the host screen to decide whether taps may open a module.
     */
    interface Listener{
        fun validarPendientesExcedidos(): Boolean

    }

}
