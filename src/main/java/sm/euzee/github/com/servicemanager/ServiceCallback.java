/*
 * Declares a single no-argument callback, onHandleWork, for implementers to supply work.
 */
package sm.euzee.github.com.servicemanager;

public interface ServiceCallback {
    void onHandleWork();
}
