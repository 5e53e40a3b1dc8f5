/*
 * Inflates the privacy layout and turns clicks on its four buttons into PrivacyUiEvent objects,
 * which it passes to the submit function it is given. The screen has no UI state (NoUiState), so
 * this binder only wires clicks.
 */
package org.dorrolio.tpa.features.privacy.privacy.ui

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.reflect.KFunction1
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.lifecycle.NoUiState
import org.dorrolio.tpa.features.privacy.databinding.FragmentPrivacyBinding

class PrivacyDataBinder : MviDataBinder<FragmentPrivacyBinding, NoUiState, PrivacyUiEvent>() {
    override val bindingInflater: (LayoutInflater) -> FragmentPrivacyBinding =
        { layoutInflater -> FragmentPrivacyBinding.inflate(layoutInflater) }

    /**
     * Each listener forwards a fixed singleton event and does nothing else. What a click leads to
     * is decided wherever submitUiEvent delivers the event, not here.
     */
    override fun onBindView(
        binding: FragmentPrivacyBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<PrivacyUiEvent, Unit>,
    ) {
        binding.profilePrivacyHistoryButton.setOnSingleClickListener {
            submitUiEvent(PrivacyUiEvent.OnHistoryClicked)
        }

        binding.profilePrivacyFaqsButton.setOnSingleClickListener {
            submitUiEvent(PrivacyUiEvent.OnFAQsClicked)
        }

        binding.termsOfUseButton.setOnSingleClickListener {
            submitUiEvent(PrivacyUiEvent.TermsConditionsClicked)
        }

        binding.privacyPolicyButton.setOnSingleClickListener {
            submitUiEvent(PrivacyUiEvent.PrivacyPolicyClicked)
        }
    }
}
