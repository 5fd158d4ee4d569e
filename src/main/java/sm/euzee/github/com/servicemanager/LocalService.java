/*
 * Runs queued work on JobIntentService's background thread, handing each intent to
 * ServiceManager.callDoneFor.
 */
package sm.euzee.github.com.servicemanager;

import android.content.Intent;

import androidx.core.app.JobIntentService;

public class LocalService extends JobIntentService {

    @Override
    protected void onHandleWork(Intent intent) {
        ServiceManager.callDoneFor(intent);
    }

}
