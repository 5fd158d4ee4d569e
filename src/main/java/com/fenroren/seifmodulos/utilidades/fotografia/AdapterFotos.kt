/*
 * Shows a mutable list of Foto items in a RecyclerView, one card per photo with a numbered caption
 * and its bitmap loaded through Glide. A long press on a card opens a confirmation dialog that can
 * delete that photo. The adapter reads and mutates the very list passed to its constructor, so a
 * deletion also changes the caller's list, after which the whole view is refreshed.
 */
package com.fenroren.seifmodulos.utilidades.fotografia

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.veltetra.safetytrackteshbosscrmoficial.R

class AdapterFotos(var pojoGaleries: MutableList<Foto>) : RecyclerView.Adapter<AdapterFotos.RecyclerViewHolder>() {
    /**
     * Overwritten on every bind with the position just bound.
     */
    private var mLastPosition: Int = 0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val listItem = layoutInflater.inflate(R.layout.item_layout_foto, parent, false)
        return RecyclerViewHolder(listItem)
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        // Captions are 1-based, so position 0 shows "Foto #1".
        val name = "Foto #" + (position + 1)

        holder.textViewImagen.text = name
        holder.textViewLoad.visibility = View.GONE

        // The logo is shown while the bitmap loads and also if loading fails.
        Glide.with(holder.context).load(pojoGaleries[position].bitmap)
            .placeholder(R.drawable.logo)
            .error(R.drawable.logo)
            .into(holder.imagen)
        mLastPosition = position


        // Long press asks for confirmation before removing the photo from the list
        holder.mainLayout.setOnLongClickListener {
            val builder = AlertDialog.Builder(holder.context)
            builder.setMessage("¿Esta seguro que desea eliminar ésta Imagen?")
                .setCancelable(false)
                .setPositiveButton("Si") { dialog, id ->
                    dialog.dismiss()
                    // Removes the item at the position captured when this card was bound; the full
                    // refresh that follows rebinds every card, so captions renumber.
                    pojoGaleries.removeAt(position)
                    notifyDataSetChanged()
                }
                .setNegativeButton("No") { dialog, id ->
                    dialog.cancel()
                }


            val dialog = builder.create()
            dialog.setTitle("Eliminar Imagen")
            dialog.show()
            // Returning false reports the long click as not consumed.
            false
        }
    }
    override fun getItemCount(): Int {
        return pojoGaleries.size
    }

    /**
     * Looks up the card's views once when the holder is created, so each bind only assigns values.
     */
    inner class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val imagen: ImageView = itemView.findViewById<View>(R.id.idImageniewGalery) as ImageView
        internal val textViewImagen: TextView = itemView.findViewById<View>(R.id.idTextviewGaleryNamePhoto) as TextView
        internal val textViewLoad: TextView = itemView.findViewById<View>(R.id.idTextviewGaleryLoad) as TextView
        internal val mainLayout: CardView = itemView.findViewById<View>(R.id.cardImagen1) as CardView
        internal val context: Context = itemView.context



    }




}
