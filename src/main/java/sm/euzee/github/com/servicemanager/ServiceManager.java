package sm.euzee.github.com.servicemanager;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps the callback for each service intent and runs it once the service has the work.
 */
public class ServiceManager {

    static final String EXTRA_ID = "sm.euzee.github.com.servicemanager.ID";
    private static final int JOB_ID = 1000;
    private static final Map<String, ServiceCallback> callbacks = new HashMap<>();

    /**
     * Keeps the callback under a new id that the intent carries, then starts LongTermService, or
     * LocalService as a job when longTerm is false.
     */
    public static void runService(Context context, ServiceCallback callback, boolean longTerm) {
        String id = UUID.randomUUID().toString();
        synchronized (callbacks) {
            callbacks.put(id, callback);
        }
        if (longTerm) {
            context.startService(new Intent(context, LongTermService.class).putExtra(EXTRA_ID, id));
        } else {
            JobIntentService.enqueueWork(context, LocalService.class, JOB_ID, new Intent().putExtra(EXTRA_ID, id));
        }
    }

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
