/*
 * Base service that queues each start on one single-thread executor. onHandleWork calls therefore
 * run one at a time, in start order, off the main thread. Each run stops only its own startId, so
 * the service ends after the last one, and START_NOT_STICKY means it is not restarted after being
 * killed.
 */
package sm.euzee.github.com.servicemanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs onHandleWork for each start on one worker thread, in order, then stops.
 */
public abstract class CompatService extends Service {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    protected abstract void onHandleWork(Intent intent);

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                onHandleWork(intent);
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Shutting down lets tasks already queued finish but accepts no new ones.
        executor.shutdown();
        super.onDestroy();
    }
}
