/*
 * Drives GPS tracking end to end under Robolectric. After login the menu is expected to have
 * scheduled GPSJobService; GPSService is then run by hand, and fixes pushed into the shadow
 * LocationManager reach the app through ShadowFusedLocationProviderClient, which the class
 * installs. The first test counts the rows table gps keeps for user "7", then taps upload on the
 * pendientes screen, runs ServiceDataOffline and reads the gps/all post. The second test turns the
 * GPS provider off before the service starts and checks the warning screen that follows.
 */
package com.veltetra.safetytrackteshbosscrmoficial.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDGPS;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.OfflineService.ServiceDataOffline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.UtilKotlin.ActivityGPSInactivo;
import com.veltetra.safetytrackteshbosscrmoficial.APP.UtilKotlin.GPSJobService;
import com.veltetra.safetytrackteshbosscrmoficial.APP.UtilKotlin.GPSService;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.View.ActivityOfflinePendientes;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** GPS tracking: the menu starts it, fixes of the device go to table gps, the resend posts them. */
@Config(shadows = ShadowFusedLocationProviderClient.class)
public class GpsTrackingTest extends OfflineTestBase {

    /**
     * Builds a GPS-provider fix stamped with the current time, so each simulated fix carries its
     * own timestamp.
     */
    static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    @Test
    public void menuStartsTrackingTheFixesAreStoredAndTheResendPostsThem() throws Exception {
        ActivityMainMenu menu = loginToMenu();
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Only the first pending job is checked, so the tracking job must be the first one
        // scheduled at login.
        assertEquals(GPSJobService.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());
        // The service is started only after the job check and before any fix is simulated, so it
        // can register for the updates below.
        correrServicio(GPSService.class);

        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The second fix is about 11 m north of the first (0.0001° of latitude), so it falls under
        // the 20 m threshold. The third is about 1.1 km north and 1.1 km west, so only the first
        // and third should be kept.
        shadowOf(lm).simulateLocation(fix(4.6500, -74.0500));
        shadowOf(lm).simulateLocation(fix(4.6501, -74.0500));
        shadowOf(lm).simulateLocation(fix(4.6600, -74.0600));
        // Listeners run on the main looper, so it must be idled before the table is read;
        // otherwise no fix has been handled yet.
        shadowOf(Looper.getMainLooper()).idle();
        BDGPS gps = new BDGPS(app);
        assertEquals("a fix closer than DistanceTracking (20 m) to the last one is not stored", 2, gps.getCantidadVisitas("7"));

        ActivityOfflinePendientes p = abrirPendientes(menu);
        p.findViewById(R.id.idBtnUpdate).performClick();
        correrServicio(ServiceDataOffline.class);
        // The resend runs in the background, so the wait ends only when the gps rows are gone and
        // ServiceDataOffline.subiendo is false.
        assertTrue(waitFor(() -> gps.getCantidadVisitas("7") == 0 && !ServiceDataOffline.subiendo));
        JsonArray puntos = backend.received("gps/all").get(0).getAsJsonArray("gps");
        assertEquals(2, puntos.size());
        // Index 1 is the third simulated fix, so the post keeps the order in which the fixes were
        // stored.
        assertEquals(4.66, puntos.get(1).getAsJsonObject().get("Latitud").getAsDouble(), 1e-9);
        assertEquals(-74.06, puntos.get(1).getAsJsonObject().get("Longitud").getAsDouble(), 1e-9);
    }

    @Test
    public void gpsOffShowsActivityGPSInactivo() throws Exception {
        loginToMenu();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The provider is disabled before the service starts, so the service finds GPS off from
        // the beginning.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        correrServicio(GPSService.class);
        ActivityGPSInactivo aviso = Robolectric.buildActivity(ActivityGPSInactivo.class,
                siguiente(ActivityGPSInactivo.class)).setup().get();
        assertEquals("El Sistema GPS ha sido inabilitado.", ((TextView) aviso.findViewById(R.id.titulo)).getText().toString());
    }
}
