/*
 * Connects the verify-picture layout to the screen's state and events. At bind time a click on the
 * verify-identity view is turned into a VerifyIdentityClicked event through submitUiEvent. On each
 * rendered state, the loading indicator follows isLoading and loadingLabel, and the state's image
 * is loaded into the picture view.
 */
package org.dorrolio.tpa.features.onboarding.verifypicture.presentation.ui

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import com.bumptech.glide.Glide
import kotlin.reflect.KFunction1
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.features.onboarding.databinding.FragmentVerifyPictureBinding
import org.dorrolio.tpa.features.onboarding.verifypicture.presentation.viewmodel.VerifyPictureUiEvent
import org.dorrolio.tpa.features.onboarding.verifypicture.presentation.viewmodel.VerifyPictureUiState

class VerifyPictureDataBinder : MviDataBinder<
        FragmentVerifyPictureBinding,
        VerifyPictureUiState,
        VerifyPictureUiEvent>() {
    override val bindingInflater: (inflater: LayoutInflater) -> FragmentVerifyPictureBinding =
        { layoutInflater -> FragmentVerifyPictureBinding.inflate(layoutInflater) }

    override fun onBindView(
        binding: FragmentVerifyPictureBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<VerifyPictureUiEvent, Unit>
    ) {
        // Only this click is wired here; every other user action reaches the view model through
        // the fragment.
        binding.profileVerifyIdentity.setOnSingleClickListener {
            submitUiEvent(VerifyPictureUiEvent.VerifyIdentityClicked)
        }
    }

    override fun onBindUiState(binding: FragmentVerifyPictureBinding, state: VerifyPictureUiState) {
        commonViews.setLoadingIndicatorVisibility(state.isLoading, state.loadingLabel)
        // Glide is tied to the root view's lifecycle, and each new state starts a fresh load into
        // the same ImageView, replacing any request still pending there.
        Glide.with(binding.root).load(state.image).into(binding.profileVerifyImage)
    }
}
