/*
 * Finds the device's active network type, stores whether it is connected in a shared static flag,
 * and tells the user the result in two ways: a one-time Snacky message and a change of status bar
 * and toolbar colors. Callers get a code from getConnectionStatus and pass it to
 * showTypeConnection, which picks the text and hands it to showMessageConnection. The color change
 * is driven separately, by a boolean. Codes 0 to 2 have constants; 3 is used only by the display
 * methods, for when the server cannot be reached.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;

import de.mateware.snacky.Snacky;

public class NetworkUtil
{
    /**
     * These are the status codes returned by getConnectionStatus; the display methods also accept
     * 3, which has no constant.
     */
    public static final int WIFI = 1;
    public static final int MOBILE = 2;
    public static final int NOT_CONNECTED = 0;

    /**
     * Holds the last connected state seen by getConnectionStatus and changes only when that method
     * runs, so it can be stale between calls.
     */
    public static boolean estaConectado = false;

    /**
     * Returns WIFI or MOBILE for those active network types, and NOT_CONNECTED when there is no
     * active network or it is of any other type.
     */
    public static int getConnectionStatus(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        //verificamos si hay conexion
        if (null != activeNetwork)
        {
            //verificamos si hay conexion por medio de WIFI
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
            {
                // The flag takes isConnected, so WIFI can be returned while estaConectado is
                // false, for example while the link is still connecting.
                estaConectado = activeNetwork.isConnected();
                return WIFI;
            }
            //verificamos si hay conexion por medio de Datos del Telefono
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
            {
                estaConectado = activeNetwork.isConnected();
                if (activeNetwork.getState() == NetworkInfo.State.CONNECTED)
                {
                    //edge, 3G
                    return MOBILE;
                }
                // MOBILE is returned whether or not the state is CONNECTED; only estaConectado
                // tells the two cases apart.
                return MOBILE;
            }
        }
        estaConectado = false;
        return NOT_CONNECTED;
    }

    public static void showTypeConnection(int conn, Activity activity) {
        switch (conn) {
            case WIFI: //WIFI
                showMessageConnection(conn, "Wifi activado, En linea...", activity);
                break;
            case MOBILE: //DATOS MOVIL
                showMessageConnection(conn, "Datos Movil activados, En linea...", activity);
                break;
            case NOT_CONNECTED : //NOT_CONNECTED
                showMessageConnection(conn, "Modulo Offline Activado", activity);
                break;
            case 3: //NO SERVIDOR
                showMessageConnection(conn, "Sin Conexión al Servidor", activity);
                break;
        }
    }

    /**
     * Offline uses the secondary colors and online the primary ones; below Lollipop nothing
     * changes, because setStatusBarColor does not exist there.
     */
    public static void showMessageOfflineOnline(boolean online, Toolbar toolbar, Activity activity) {
        if (!online) {
            //condicionamos para poder cambiar el color la barra de estado (parte superior del telefono, donde estan la hora, bateria etc)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // The system bar background flag must be set and translucent status cleared, or
                // the color passed to setStatusBarColor is not drawn.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(activity.getResources().getColor(R.color.secondaryColor));
                toolbar.setBackgroundColor(activity.getResources().getColor(R.color.secondaryLightColor));
            }

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //cambiamos el color en el toolbar
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(activity.getResources().getColor(R.color.primaryDarkColor));
                toolbar.setBackgroundColor(activity.getResources().getColor(R.color.primaryColor));
            }

        }
    }

    /**
     * Shows at most one message each time the Conexion preference is enabled: the preference gates
     * the display and is set to false right after, so later calls stay silent until other code
     * sets it back to true.
     */
    public static void showMessageConnection(int conn, String mensaje, Activity activity) {

        Preferences preferences = new Preferences(activity.getApplicationContext());
        if ((Boolean) preferences.obtenerValor("Mensaje", "Conexion", "Boolean")) {
            switch (conn) {
                case NOT_CONNECTED:
                case 3: //FALLO TANTO DEL PUERTO COMO DATOS
                    // Offline and server failures stay on screen until the user taps OK, while
                    // online notices go away on their own after a long duration.
                    Snacky.builder()
                            .setActivty(activity)
                            .setText(mensaje)
                            .setDuration(Snacky.LENGTH_INDEFINITE)
                            .setActionText(android.R.string.ok)
                            .error()
                            .show();
                    break;
                case WIFI: //WIFI
                case MOBILE: //MOVIL
                    Snacky.builder()
                            .setActivty(activity)
                            .setText(mensaje)
                            .centerText()
                            .setDuration(Snacky.LENGTH_LONG)
                            .info()
                            .show();
                    break;

            }
            // This runs even when conn matched no case, so an unknown code still uses up the
            // pending message.
            preferences.guardarValor("Mensaje", false, "Conexion", "Boolean");
        }
    }

}
