/*
 * Runs a check once a second for as long as the service lives. Each timer tick posts work to a
 * Handler on the thread that created the service. If the session is logged in and the GPS provider
 * is off, that work opens the system location settings. onDestroy stops the timer, drops any
 * posted work that hasn't run yet, and removes location updates if a manager is held.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Util.GPS;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;

import com.veltetra.safetytrackteshbosscrmoficial.APP.SessionManager;

import java.util.Timer;
import java.util.TimerTask;

public class LocationServices extends Service {

    public static final String TAG = "LocationServices";
    Context context;
    private LocationManager locationManager;
    private LocationListener listener;
    private SessionManager session;
    /**
     * In milliseconds, so one check per second.
     */
    public static final long NOTIFY_INTERVAL = 1 * 1000;
    /**
     * Bound to the looper of the thread that creates the service, so the posted checks run there
     * rather than on the Timer thread.
     */
    private Handler mHandler = new Handler();
    private Timer mTimer = null;

    @Override
    public void onCreate() {
        context = getApplicationContext();
        session = new SessionManager(context);

        if (mTimer != null) {
            mTimer.cancel();
        } else {
            mTimer = new Timer();
        }
        // A zero delay makes the first check run at once.
        mTimer.scheduleAtFixedRate(new TimeDisplayTimerTask(), 0, NOTIFY_INTERVAL);
    }

    @Override
    public void onDestroy()  {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // A null token removes every pending post, so no check runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
            stopForeground(true);
        }
    }

    // Opens the location settings while the user is logged in and GPS is off
    class TimeDisplayTimerTask extends TimerTask {
        @Override
        public void run() {
            // post to the handler's thread
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Nothing stops repeats, so the settings screen is launched again on each tick
                    // while GPS stays off.
                    if (session.isLoggedIn()) {
                        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                        if (!gps_enabled) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Needed to start an activity from a Service context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can't bind; the service can only be started.
        return null;
    }




}
