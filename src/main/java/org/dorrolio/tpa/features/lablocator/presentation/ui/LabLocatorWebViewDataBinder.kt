/*
 * Sets up the lab locator WebView once, then applies each UI state to it. Each state sets whether
 * geolocation is enabled, installs a chrome client that answers location prompts from the state's
 * permission flag, and loads the state's URL.
 */
package org.dorrolio.tpa.features.lablocator.presentation.ui

import android.view.LayoutInflater
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.reflect.KFunction1
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.lifecycle.NoUiEvent
import org.dorrolio.tpa.features.lablocator.databinding.FragmentLabLocatorWebviewBinding

/**
 * Shows the lab locator page; the page gets the device location only when the permission was
 * granted.
 */
class LabLocatorWebViewDataBinder :
    MviDataBinder<FragmentLabLocatorWebviewBinding, LabLocatorWebViewUiState, NoUiEvent>() {

    override val bindingInflater: (LayoutInflater) -> FragmentLabLocatorWebviewBinding =
        FragmentLabLocatorWebviewBinding::inflate

    override fun onBindView(
        binding: FragmentLabLocatorWebviewBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<NoUiEvent, Unit>
    ) {
        binding.labLocatorWebView.apply {
            // A plain WebViewClient keeps link navigation inside this WebView.
            webViewClient = WebViewClient()
            // The page needs JavaScript and DOM storage.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
        }
    }

    override fun onBindUiState(
        binding: FragmentLabLocatorWebviewBinding,
        state: LabLocatorWebViewUiState
    ) {
        binding.labLocatorWebView.apply {
            settings.setGeolocationEnabled(state.locationPermissionGranted)
            // A new chrome client is installed for every state, so prompts are answered with the
            // latest permission flag.
            webChromeClient = object : WebChromeClient() {
                override fun onGeolocationPermissionsShowPrompt(
                    origin: String?,
                    callback: GeolocationPermissions.Callback?
                ) {
                    // The final false means the answer is not remembered, so the page is asked
                    // again on each later prompt.
                    callback?.invoke(origin, state.locationPermissionGranted, false)
                }
            }
            // The URL is loaded again on every state, even when it has not changed.
            loadUrl(state.urlToLoad)
        }
    }
}
