// Stand-in for the AppUpdater library (com.github.javiersantos.appupdater), written for this project.
package com.github.javiersantos.appupdater;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

public class AppUpdater {

    private static final String CHANNEL = "appupdater";
    private final Context context;
    private boolean showAppUpdated;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        return this;
    }

    public AppUpdater setDisplay(Display display) {
        return this;
    }

    public AppUpdater showAppUpdated(Boolean showAppUpdated) {
        this.showAppUpdated = showAppUpdated;
        return this;
    }

    /**
     * Unlike AppUpdater, this stub never looks for a newer version and ignores the source and
     * display settings; it does nothing unless showAppUpdated was set, and then posts a fixed
     * up-to-date notification.
     */
    public void start() {
        if (!showAppUpdated) return;
        int icon = context.getApplicationInfo().icon;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Actualizaciones", NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(CHANNEL.hashCode(), new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_sys_download_done)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText("No hay actualizaciones disponibles")
                .setAutoCancel(true)
                .build());
    }
}
