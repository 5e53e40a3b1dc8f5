/*
 * Binds the MRZ screen layout to its MVI state: the layout is inflated through the generated
 * FragmentMrzBinding.inflate, and each new state is reflected onto the shared views.
 */
package org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.ui

import android.view.LayoutInflater

import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.features.onboarding.databinding.FragmentMrzBinding
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzUiEvent
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzUiState

class MrzDataBinder : MviDataBinder<FragmentMrzBinding, MrzUiState, MrzUiEvent>() {
    override val bindingInflater: (LayoutInflater) -> FragmentMrzBinding = { layoutInflater ->
        FragmentMrzBinding.inflate(layoutInflater)
    }

    /**
     * Only isLoading from the state reaches the views here, by toggling the common loading
     * indicator.
     */
    override fun onBindUiState(binding: FragmentMrzBinding, state: MrzUiState) {
        commonViews.setLoadingIndicatorVisibility(state.isLoading)
    }
}
