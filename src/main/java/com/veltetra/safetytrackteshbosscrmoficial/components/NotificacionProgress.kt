/*
 * Posts a progress notification when constructed, then rebuilds and reposts it as progress
 * changes, and ends with a dismissible finished version. The `init` block creates the channel and
 * posts the first notification under `ID_NOTIFICACION`. Both update methods change the shared
 * fields `contenido`, `nProgreso` and `nMaxProgreso` before rebuilding, because both builders read
 * those fields. `notificar` and `cancelar` act on the last built `notification` under
 * `ID_NOTIFICACION`.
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
import kotlin.math.roundToInt

class NotificacionProgress(
    val context: Context,
    val CHANNEL_ID: String,
    val titulo: String,
    var contenido: String,
    val pendingIntent: PendingIntent?,
    val ID_NOTIFICACION: Int,
    val icono: Int,
    val sonido: Uri?,
    val prioridad: Int,
    var nMaxProgreso: Int
) {
    private lateinit var notificationManager: NotificationManager
    private lateinit var builder: NotificationCompat.Builder
    /**
     * Last notification built by either builder; `notificar` reposts this object as it is.
     */
    lateinit var notification: Notification

    /**
     * Progress rounded to a whole number, as passed to `setProgress`.
     */
    var nProgreso = 0

    companion object {
        private val TAG = NotificacionProgress::class.java.simpleName
    }

    /**
     * `createNotificationChannel` must run first because it assigns the lateinit
     * `notificationManager` that `notify` uses.
     */
    init {
        println("INIT notificacion")
        createNotificationChannel()
        notification = getNotificacion()
        notificationManager.notify(ID_NOTIFICACION, notification)
    }

    /**
     * On API 26+, registers `CHANNEL_ID` with low importance under the app name; recreating an
     * existing channel ID does not change its importance.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notificationManager = context.getSystemService(NotificationManager::class.java)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(CHANNEL_ID, name, importance)

            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Example: `nProgreso` 12.345 with `sMedida` "MB" stores 12 in the field and shows "12.35 MB",
     * using the default locale's decimal separator.
     */
    fun actualizarNotificacion(nProgreso: Double, id: Int, sMedida: String) {
        contenido = contenido
        this.nProgreso = nProgreso.roundToInt()
        contenido = String.format("%.2f", nProgreso) + " " + sMedida
        notification = getNotificacion()
        notificationManager.notify(id, notification)
    }

    /**
     * Zeroing both progress and max, with the indeterminate flag false in `getNotificacionFinish`,
     * removes the progress bar and leaves only `nMensaje`.
     */
    fun finalizarNotificacion(id: Int, nMensaje: String) {
        contenido = contenido
        nProgreso = 0
        nMaxProgreso = 0
        contenido = nMensaje
        notification = getNotificacionFinish()
        notificationManager.notify(id, notification)
    }

    /**
     * Ongoing keeps the user from swiping it away, and only-alert-once stops each update from
     * sounding again; the indeterminate flag makes the bar animate instead of showing `nProgreso`.
     */
    private fun getNotificacion(): Notification {
        builder =
            NotificationCompat.Builder(context).setSmallIcon(icono).setContentTitle(titulo)
                .setContentText(contenido).setPriority(prioridad).setOngoing(true)
                .setOnlyAlertOnce(true).setProgress(nMaxProgreso, nProgreso, true)
                .setAutoCancel(true)

        if (sonido != null) {
            builder.setSound(sonido)
        }

        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID)
        }

        return builder.build()
    }

    /**
     * Not ongoing, so the user can dismiss the final notification, and auto-cancel removes it once
     * tapped.
     */
    private fun getNotificacionFinish(): Notification {
        builder =
            NotificationCompat.Builder(context).setSmallIcon(icono).setContentTitle(titulo)
                .setContentText(contenido).setPriority(prioridad).setOngoing(false)
                .setProgress(nMaxProgreso, nProgreso, false)
                .setAutoCancel(true)

        if (sonido != null) {
            builder.setSound(sonido)
        }

        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID)

        }

        return builder.build()
    }

    /**
     * Uses `ID_NOTIFICACION`, not an id passed to the update methods.
     */
    fun cancelar() {
        notificationManager.cancel(ID_NOTIFICACION)
    }

    fun notificar() {
        notificationManager.notify(ID_NOTIFICACION, notification)
    }

}
