/*
 * Stand-in for the fused location provider, which needs Google Play services: it hands the
 * callback every fix of the device's GPS provider (Robolectric's LocationManager).
 */
package com.veltetra.safetytrackteshbosscrmoficial.offline;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = FusedLocationProviderClient.class, isInAndroidSdk = false)
public class ShadowFusedLocationProviderClient {

    private LocationManager manager;
    /**
     * Keeps the listener made for each callback, so removeLocationUpdates can unregister that same
     * listener.
     */
    private final Map<LocationCallback, LocationListener> oyentes = new HashMap<>();

    @Implementation
    protected void __constructor__(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Implementation
    protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        // Each fix is wrapped in a LocationResult holding one location.
        LocationListener oyente = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        oyentes.put(callback, oyente);
        // Zero minimum time and distance pass on every simulated fix. A null looper falls back to
        // the main looper, which the tests idle.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, oyente, looper != null ? looper : Looper.getMainLooper());
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener oyente = oyentes.remove(callback);
        // A callback that was never registered is ignored.
        if (oyente != null) manager.removeUpdates(oyente);
        return Tasks.forResult(null);
    }
}
