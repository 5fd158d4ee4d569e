/*
 * Passes the intent given to onHandleWork straight to ServiceManager.callDoneFor, doing nothing
 * else.
 */
package sm.euzee.github.com.servicemanager;

import android.content.Intent;

public class LongTermService extends CompatService {

    @Override
    protected void onHandleWork(Intent intent) {
        ServiceManager.callDoneFor(intent);
    }
}
