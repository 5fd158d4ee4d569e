/*
 * Callback for code that must react when no internet connection is available.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API;

public interface InternetConnectionListener {
    void onInternetUnavailable();

}
