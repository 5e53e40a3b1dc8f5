/*
 * Renders the travel requirements screen by inflating its layout binding, preparing the embedded
 * WebView once the view is bound, and loading the URL carried by each UI state it receives.
 */
package org.dorrolio.tpa.features.home.travelrequirements.presentation.ui

import android.view.LayoutInflater
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.reflect.KFunction1
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.lifecycle.NoUiEvent
import org.dorrolio.tpa.features.home.databinding.FragmentTravelRequirementsWebviewBinding

class TravelRequirementsWebViewDataBinder :
    MviDataBinder<FragmentTravelRequirementsWebviewBinding, TravelRequirementsWebViewUiState, NoUiEvent>() {

    override val bindingInflater: (LayoutInflater) -> FragmentTravelRequirementsWebviewBinding =
        { layoutInflater ->
            FragmentTravelRequirementsWebviewBinding.inflate(
                layoutInflater
            )
        }

    override fun onBindUiState(
        binding: FragmentTravelRequirementsWebviewBinding,
        state: TravelRequirementsWebViewUiState
    ) {
        // The page loads here rather than in onBindView because the URL arrives with the state
        // from the view model.
        binding.travelRequirementsWebView.loadUrl(state.urlToLoad)
    }

    override fun onBindView(
        binding: FragmentTravelRequirementsWebviewBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<NoUiEvent, Unit>
    ) {
        binding.travelRequirementsWebView.apply {
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // URLs to an external browser; JavaScript and DOM storage are switched on for pages
            // that rely on them.
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true

            webChromeClient = WebChromeClient()
        }
    }
}
