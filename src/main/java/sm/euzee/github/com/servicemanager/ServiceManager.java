package sm.euzee.github.com.servicemanager;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the callback for each service intent and runs it once the service has the work.
 */
public class ServiceManager {

    static final String EXTRA_ID = "sm.euzee.github.com.servicemanager.ID";
    private static final Map<String, ServiceCallback> callbacks = new HashMap<>();

    public static void callDoneFor(Intent intent) {
        ServiceCallback callback;
        synchronized (callbacks) {
            callback = callbacks.remove(intent.getStringExtra(EXTRA_ID));
        }
        if (callback != null) {
            callback.onHandleWork();
        }
    }
}
