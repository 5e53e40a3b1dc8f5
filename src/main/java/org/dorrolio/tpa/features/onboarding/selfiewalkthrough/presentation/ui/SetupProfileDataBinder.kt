/*
 * Inflates the setup-profile layout and turns taps on its two buttons into SetupProfileUiEvent
 * values. The screen renders no state, so NoUiState fills the state slot. The fragment gets this
 * binder from Koin. onBindView receives the binding, a lifecycle scope and the submitUiEvent
 * callback, then maps each button to exactly one event. The secondary button also gets its text
 * here, styled from the current theme.
 */
package org.dorrolio.tpa.features.onboarding.selfiewalkthrough.presentation.ui

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.reflect.KFunction1
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.extensions.getStyle
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.app.lifecycle.NoUiState
import org.dorrolio.tpa.features.onboarding.R
import org.dorrolio.tpa.features.onboarding.databinding.FragmentSetupProfileBinding
import org.dorrolio.tpa.features.onboarding.selfiewalkthrough.presentation.SetupProfileUiEvent
import org.koin.core.component.inject

class SetupProfileDataBinder : MviDataBinder<
    FragmentSetupProfileBinding,
    NoUiState,
    SetupProfileUiEvent>() {

    // inject formatter
    private val styleTagFormatter: StyleTagFormatter by inject()

    /**
     * Creates the generated binding directly from the inflater, with no parent view.
     */
    override val bindingInflater: (LayoutInflater) -> FragmentSetupProfileBinding = { inflater ->
        FragmentSetupProfileBinding.inflate(inflater)
    }

    override fun onBindView(
        binding: FragmentSetupProfileBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<SetupProfileUiEvent, Unit>
    ) {
        // Each accepted tap on the primary button submits GetStartedClicked.
        binding.profileSetupGetStarted.setOnSingleClickListener {
            submitUiEvent(SetupProfileUiEvent.GetStartedClicked)
        }

        binding.doItLaterSecondaryButton.apply {
            // Looks up the hyperlink text appearance in the button's theme, using the app-level R
            // rather than this module's R.
            val style = theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkDark)
            // Formats the profile_do_it_later string with the resolved style, so the secondary
            // button's text takes on the hyperlink appearance.
            text = styleTagFormatter.format(
                R.string.profile_do_it_later,
                style
            )
            // Tapping this button submits DoItLaterClicked.
            setOnSingleClickListener {
                submitUiEvent(SetupProfileUiEvent.DoItLaterClicked)
            }
        }
    }
}
