/*
 * Binds a list of email strings to item_correo cards in a RecyclerView and lets the user remove
 * one with a long press. The adapter never changes listCorreos itself. It reports the index to the
 * ListenerHolder, shows a snackbar, then redraws every row. So a card disappears only once the
 * listener has taken the entry out of the list the adapter reads.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.veltetra.safetytrackteshbosscrmoficial.R
import de.mateware.snacky.Snacky

class AdapterCorreos(var listCorreos: List<String>, var listener: ListenerHolder) : RecyclerView.Adapter<AdapterCorreos.AdapterHolder>() {

    private var mLastPosition = 0

    //Debe extender de RecycleView.ViewHolder
    inner class AdapterHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {

        private val context: Context
        val tvCorreo: TextView
        val cvCorreo: CardView

        init {

            this.context = itemview.context

            tvCorreo = itemView.findViewById(R.id.idTextviewCorreo)
            cvCorreo = itemView.findViewById(R.id.idCardViewCorreo)
        }
    }

    /**
     * Receives the bind-time position of the long-pressed card; the implementer owns the actual
     * removal from the list.
     */
    interface ListenerHolder {
        fun onRemoveItem(index: Int)
    }

    //Asociar nuestro item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterCorreos.AdapterHolder {
        val itemview = LayoutInflater.from(parent.context).inflate(R.layout.item_correo, parent, false)
        return AdapterHolder(itemview)
    }

    override fun onAttachedToRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

    }

    //Asociar los datos que mostrará
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AdapterHolder, position: Int) {
        holder.tvCorreo.text = listCorreos[position]
        // position is captured when the row is bound, so it stays correct only because
        // notifyDataSetChanged below rebinds every row after each removal.
        holder.cvCorreo.setOnLongClickListener {
            listener.onRemoveItem(position)
            Snacky.builder()
                    .setView(it)
                    .info()
                    .setText("Correo Eliminado")
                    .show()
            notifyDataSetChanged()
            // Returning false leaves the long click unconsumed.
            false
        }
    }

    override fun getItemCount(): Int = listCorreos.size

}
