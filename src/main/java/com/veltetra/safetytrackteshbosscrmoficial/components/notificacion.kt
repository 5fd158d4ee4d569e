/*
 * Builds an Android notification and posts it as soon as it is constructed, then keeps it so it
 * can be posted again, updated or cancelled. The init block first gets the system
 * NotificationManager and registers the channel. It then builds the notification with
 * getNotificacion and posts it under ID_NOTIFICACION. Every later call goes through that same
 * manager. actualizarNotificacion rebuilds the notification from new text, while notificar posts
 * the stored notification again unchanged.
 */
package com.veltetra.safetytrackteshbosscrmoficial.components

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat

import com.veltetra.safetytrackteshbosscrmoficial.R

class notificacion(
        val context: Context,
        val CHANNEL_ID: String,
        val titulo: String,
        var contenido: String,
        var detalle: String,
        val pendingIntent: PendingIntent?,
        val ID_NOTIFICACION: Int,
        val icono: Int,
        val sonido: Uri?,
        val prioridad: Int,
        val siemprevisible: Boolean,
) {
    private lateinit var builder: NotificationCompat.Builder
    var notification: Notification

    /**
     * createNotificationChannel must run first, because it assigns the lateinit
     * notificationManager that the notify call below uses.
     */
    init {
        System.out.println("INIT notificacion")
        createNotificationChannel()
        notification = getNotificacion()
        notificationManager.notify(ID_NOTIFICACION, notification )
    }

    private lateinit var notificationManager: NotificationManager

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notificationManager =  context.getSystemService(NotificationManager::class.java)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is named after the app and has low importance; on API 26 and above,
            // setChannelId in getNotificacion binds each notification to it.
            val channel = NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Posts under the given id, which may differ from ID_NOTIFICACION, while cancelar only removes
     * ID_NOTIFICACION.
     */
    fun actualizarNotificacion( contenido:String, id:Int) {
        this.contenido = contenido
        notification = getNotificacion()
        notificationManager.notify( id, notification )
    }

    private fun getNotificacion(): Notification {

        // Each call creates a fresh builder from the current field values, so a changed contenido
        // appears in the next build.
        builder = NotificationCompat.Builder(context)
                .setOngoing(siemprevisible)
                .setPriority(prioridad)
                .setTicker(detalle)
                .setSmallIcon(icono)
                .setContentTitle(titulo)
                .setContentText(contenido)

        if (sonido != null) builder.setSound(sonido)
        if (pendingIntent != null) builder.setContentIntent(pendingIntent)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID)
        }
        return builder.build()
    }

    fun cancelar() {
        notificationManager.cancel(ID_NOTIFICACION)
    }

    fun notificar() {
        notificationManager.notify(ID_NOTIFICACION, notification)
    }

    companion object {
        private val TAG = notificacion::class.java.simpleName
    }

}
