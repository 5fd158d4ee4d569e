/*
 * Shows a list of PojoPreguntasActa in a RecyclerView, inflating item_layout_calificacion for each
 * row and giving every holder the same ListenerHolder. Binding only picks the item at the position
 * and passes it to the holder's setItem, so all per-row logic lives in the holder.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Holder.ViewHolderPreguntasActa
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Pojo.PojoPreguntasActa
import com.veltetra.safetytrackteshbosscrmoficial.R

class AdapterCalificacion(val inflater: LayoutInflater, val listener: ViewHolderPreguntasActa.ListenerHolder,val pojoContactosList: List<PojoPreguntasActa>) : RecyclerView.Adapter<ViewHolderPreguntasActa>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderPreguntasActa {
        val item = inflater.inflate(R.layout.item_layout_calificacion,parent,false)
        return ViewHolderPreguntasActa(item,listener)
    }
    override fun getItemCount(): Int {
        return pojoContactosList.size
    }
    override fun onBindViewHolder(holder: ViewHolderPreguntasActa, position: Int) {
    val item = pojoContactosList[position]
        // The bind-time position goes along so the holder can report which row asked for a photo.
        holder.setItem(item,position)
    }
}
