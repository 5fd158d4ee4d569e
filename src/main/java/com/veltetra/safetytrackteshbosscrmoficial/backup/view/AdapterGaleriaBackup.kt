/*
 * Shows one card per backed-up photo file with its name, last-modified time, a thumbnail and
 * status icons taken from each item's isValidando and isExiste flags. Each bind of a row not under
 * validation also starts a coroutine that asks the Listener whether a file of that name is already
 * on the device, and greys the card and hides its icons if so. Tapping the delete icon passes the
 * File to the Listener, and tapping the thumbnail opens a dialog with the full image that closes
 * when tapped. All row coroutines belong to one job whose children are cancelled when the adapter
 * leaves its RecyclerView.
 */
package com.veltetra.safetytrackteshbosscrmoficial.backup.view

import android.content.Context
import android.os.Build
import android.util.Log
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
import com.veltetra.safetytrackteshbosscrmoficial.backup.pojo.PojoBackupFotos
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class AdapterGaleriaBackup(private val pojoArchivos: List<PojoBackupFotos>,
                           private val listener: Listener):RecyclerView.Adapter<AdapterGaleriaBackup.ViewHolder>() {

    private val job = Job()
    /**
     * All coroutines launched for rows share this job. Its children are cancelled when the adapter is detached.
     */
    private val scope = CoroutineScope(job+Dispatchers.Main)
    var alert: AlertDialog.Builder? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_layout_backup_foto,parent,false)

        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Items are read by index, so the list must match the size getItemCount reports and must
        // not shrink without the adapter being told.
        val pojo = pojoArchivos[position]

        holder.textViewNombreArchivo.text = pojo.fArchivo.name
        // The pattern gives day-month-year followed by 24-hour hours and minutes, taken from the
        // file's lastModified time in the default time zone.
        val sdf= SimpleDateFormat("dd-MM-yyyy HH:mm")
        holder.textViewFechaArchivo.text = sdf.format(Date(pojo.fArchivo.lastModified()))
        // Holders are recycled, so the card color and delete icon are reset on every bind. Without
        // this, an orange or grey tint or a hidden delete icon from an earlier row would carry
        // over.
        holder.cvMain.setCardBackgroundColor(holder.colorCardOriginal)
        holder.imageViewEliminar.visibility = View.VISIBLE

        // Rows under validation hide both status icons and start no offline check. Other rows show
        // the OK icon when isExiste is true, or the error icon and an orange card when it is
        // false.
        if (!pojo.isValidando){
            if (pojo.isExiste){
                Log.v("DATA","EXISTE "+pojo.fArchivo.name)
                holder.imageViewOK.visibility = View.VISIBLE
                holder.imageViewError.visibility = View.GONE

            }else{
                Log.v("DATA","NO EXISTE "+pojo.fArchivo.name)
                holder.imageViewOK.visibility = View.GONE
                holder.imageViewError.visibility = View.VISIBLE

                // CardView getColor(int) on Context needs API 23. Below that the card keeps its
                // default color.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.cvMain.setCardBackgroundColor(holder.context.getColor(R.color.naranja_claro))
                }
            }


            // Runs on the main dispatcher, so the view changes after the suspend call happen on
            // the UI thread. The holder may already be rebound to another position by the time it
            // resumes, so the views are only changed if it is still bound to this position.
            scope.launch {
                //VALIDAR SI EL ARCHIVO YA EXISTE EN EL DISPOSITIVO
                if (listener.onValidarArchivoOffline(pojo.fArchivo.name) && holder.adapterPosition == position){
                    // A true answer marks the file as already on the device. The card turns grey
                    // and all three icons are hidden, so the row no longer offers delete.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.cvMain.setCardBackgroundColor(holder.context.getColor(R.color.gray_claro))
                    }

                    holder.imageViewOK.visibility = View.GONE
                    holder.imageViewError.visibility = View.GONE
                    holder.imageViewEliminar.visibility = View.GONE
                }


            }

        }else{
            holder.imageViewError.visibility = View.GONE
            holder.imageViewOK.visibility = View.GONE
        }


        // Glide loads straight from the File and center-crops it into the thumbnail, showing a
        // progress drawable while loading and the logo if loading fails.
        Glide.with(holder.context)
            .load(pojo.fArchivo)
            .placeholder(Utilidad.Strins.onCargarCirularProgress(holder.context))
            .error(R.drawable.logo)
            .centerCrop().into(holder.imageViewArchivo)

        // The listener is set again on each bind, so it always uses the File of the item now bound
        // rather than one from an earlier position.
        holder.imageViewEliminar.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                listener.onEliminarArchivo(pojo.fArchivo)
            }
        })

        holder.imageViewArchivo.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // The dialog layout is inflated with no parent because the AlertDialog supplies
                // its own container.
                val inflater = holder.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                val alertLayout = inflater.inflate(R.layout.imagedialog, null)

                val imageDialog = alertLayout.findViewById(R.id.image_dialog) as ImageView

                Glide.with(holder.context)
                    .load(pojo.fArchivo)
                    .placeholder(Utilidad.Strins.onCargarCirularProgress(holder.context))
                    .error(R.drawable.logo)
                    .into(imageDialog)

                // Each tap stores a new builder in alert, replacing the previous one.
                alert = AlertDialog.Builder(holder.context)

                alert!!.setView(alertLayout)

                val dialog = alert!!.create()

                dialog.show()

                // The dialog has no buttons, so tapping the enlarged image is the way this code
                // closes it.
                imageDialog.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                    }
                })
            }
        })
    }

    override fun getItemCount(): Int {
        return pojoArchivos.size
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // cancelChildren stops pending offline checks but leaves the job active, so launches after
        // a later reattach still run.
        job.cancelChildren()
    }

    inner class ViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        var imageViewArchivo = itemView.findViewById(R.id.idIvArchivo) as ImageView
        var textViewNombreArchivo = itemView.findViewById(R.id.idTvNombreArchivo) as TextView
        var textViewFechaArchivo = itemView.findViewById(R.id.idTvFechaArchivo) as TextView
        var imageViewOK = itemView.findViewById(R.id.idIvArchivoOK) as ImageView
        var imageViewError = itemView.findViewById(R.id.idIvArchivoError) as ImageView
        var imageViewEliminar = itemView.findViewById(R.id.idIvArchivoDelete) as ImageView
        var cvMain = itemView.findViewById(R.id.mainLayout) as CardView
        /**
         * This is read from the inflated layout before any bind, so it holds the layout's own
         * color, which onBindViewHolder restores.
         */
        val colorCardOriginal = cvMain.cardBackgroundColor
        var context: Context = itemView.context
    }

    /**
     * onValidarArchivoOffline is called on the main dispatcher and gets only the file name.
     * onEliminarArchivo gets the File, but the adapter does not remove the item itself.
     */
    interface Listener{
        suspend fun onValidarArchivoOffline(sNombreArchivo: String):Boolean
        fun onEliminarArchivo(fArchivo: File)
    }
}
