/*
 * Binds the all-set confirmation layout for the MVI base binder: it inflates FragmentAllSetBinding
 * and turns taps on the lets-go button into AllSetUiEvent.LetsGoClicked, sent through the
 * submitUiEvent callback it is given.
 */
package org.dorrolio.tpa.features.onboarding.allset.presentation.ui

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.reflect.KFunction1
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.lifecycle.NoUiState
import org.dorrolio.tpa.features.onboarding.allset.presentation.AllSetUiEvent
import org.dorrolio.tpa.features.onboarding.databinding.FragmentAllSetBinding

class AllSetConfirmationDataBinder :
    MviDataBinder<FragmentAllSetBinding, NoUiState, AllSetUiEvent>() {

    override val bindingInflater: (LayoutInflater) -> FragmentAllSetBinding = FragmentAllSetBinding::inflate

    override fun onBindView(
        binding: FragmentAllSetBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<AllSetUiEvent, Unit>
    ) {
        super.onBindView(binding, coroutineScope, submitUiEvent)
        // The base onBindView runs before the listener is attached.
        // AllSetConfirmationViewModelImpl answers LetsGoClicked by posting LaunchHome navigation.
        binding.profileAllSetLetsGoButton.setOnSingleClickListener {
            submitUiEvent(AllSetUiEvent.LetsGoClicked)
        }
    }
}
