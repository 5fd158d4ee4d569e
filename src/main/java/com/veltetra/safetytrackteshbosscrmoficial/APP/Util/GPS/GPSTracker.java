package com.veltetra.safetytrackteshbosscrmoficial.APP.Util.GPS;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the newest fix the location providers hold; latitude and longitude are 0 when there is
 * none. The context is only used on each read, so it can be built before the activity is attached.
 */
public class GPSTracker {

    Context context;

    public GPSTracker(Context context) {
        this.context = context;
    }

    public Location getLocation() {
        Location location = null;
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : locationManager.getProviders(true)) {
                Location ultima = locationManager.getLastKnownLocation(provider);
                if (ultima != null && (location == null || ultima.getTime() > location.getTime())) {
                    location = ultima;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location != null ? location : new Location(LocationManager.GPS_PROVIDER);
    }

    public double getLatitude() {
        return getLocation().getLatitude();
    }

    public double getLongitude() {
        return getLocation().getLongitude();
    }
}
