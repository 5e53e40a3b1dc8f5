/*
 * Connects the profile layout to the MVI loop in two directions. onBindView inflates nothing
 * itself but wires the three buttons so that each click submits a matching ProfileUiEvent through
 * the supplied callback. onBindUiState then projects each new ProfileUiState onto the view by
 * toggling button and version-label visibility. Clicks therefore flow out as events, and state
 * flows back in as visibility changes.
 */
package org.dorrolio.tpa.features.profile.profile.presentation.ui

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.reflect.KFunction1
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.extensions.setVisibility
import org.dorrolio.tpa.features.profile.databinding.FragmentProfileBinding

class ProfileDataBinder : MviDataBinder<FragmentProfileBinding, ProfileUiState, ProfileUiEvent>() {
    override val bindingInflater: (LayoutInflater) -> FragmentProfileBinding = { inflater ->
        FragmentProfileBinding.inflate(inflater)
    }

    /**
     * Runs the one-time wiring; submitUiEvent is the only route by which a click reaches the rest
     * of the MVI pipeline.
     */
    override fun onBindView(
        binding: FragmentProfileBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<ProfileUiEvent, Unit>
    ) {
        binding.profilePrivacySwitchAccountButton.setOnSingleClickListener {
            submitUiEvent(ProfileUiEvent.OnSwitchAccountClicked)
        }
        binding.profileSelfieButton.setOnSingleClickListener {
            submitUiEvent(ProfileUiEvent.OnSelfieClicked)
        }

        binding.profilePassportButton.setOnSingleClickListener {
            submitUiEvent(ProfileUiEvent.OnPassportClicked)
        }

        // The version text is written once here, while onBindUiState only decides whether the
        // label is shown.
        binding.profileAppVersion.text = "2.3.4"
    }

    /**
     * Maps each boolean flag in the state to the visibility of exactly one view, so a new flag
     * needs both a state field and a line here.
     */
    override fun onBindUiState(binding: FragmentProfileBinding, state: ProfileUiState) {
        binding.profilePassportButton.setVisibility(state.showPassportButton)
        binding.profileSelfieButton.setVisibility(state.showProfilePictureButton)
        binding.profileAppVersion.setVisibility(state.showVersionNumber)
    }
}
