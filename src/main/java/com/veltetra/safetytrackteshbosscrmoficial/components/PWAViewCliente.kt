package com.veltetra.safetytrackteshbosscrmoficial.components

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.widget.ContentLoadingProgressBar
import org.json.JSONObject

class PWAViewCliente(
    val usuario: Array<String>,
    val progress: ContentLoadingProgressBar,
    val callback: Callback
) :
    WebViewClient() {

    // Host of the first page loaded in the WebView; session values are only written there
    private var hostPwa: String? = null

    /**
     * Every navigation is loaded in this same WebView instead of being handed to another app.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url)
        return true
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        callback.onCargaUrlError(errorCode, description)
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // The spinner is hidden as soon as any page starts, not when loading finishes.
        progress.visibility = View.GONE
        val host = url?.let { Uri.parse(it).host }
        if (hostPwa == null) {
            hostPwa = host
        }
        // URLs without a host, and pages on any other host, get no localStorage writes.
        if (host == null || !host.equals(hostPwa, ignoreCase = true)) {
            return
        }
        // Values are passed as JS string literals so they cannot break out of the script
        view.evaluateJavascript(
            "window.localStorage.setItem('nIduser'," + JSONObject.quote(usuario[5]) + ");",
            null
        )
        // nIduser gets the user id (usuario[5]) and tokenFirebase usuario[0]; the array must hold
        // six elements or this throws.
        view.evaluateJavascript(
            "window.localStorage.setItem('tokenFirebase'," + JSONObject.quote(usuario[0]) + ");",
            null
        )
        view.evaluateJavascript("window.localStorage.setItem('nIdCiudad','0');", null)
        view.evaluateJavascript("window.localStorage.setItem('login','true');", null)
        view.evaluateJavascript("window.localStorage.setItem('login','true');", null)
    }

    interface Callback {
        fun onCargaUrlError(errorCode: Int, description: String?)
    }
}
