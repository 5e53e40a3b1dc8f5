/*
 * Inflates the activity layout and renders `ActivityUiState` into it by toggling the loading
 * spinner and setting its label. It emits no UI events of its own.
 */
package org.dorrolio.tpa.app.activity

import android.view.LayoutInflater
import androidx.core.view.isVisible
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.databinding.ActivityAppBinding
import org.dorrolio.tpa.app.lifecycle.NoUiEvent

/**
 * Binder of the activity UI.
 */
class ActivityDataBinder :
    MviDataBinder<ActivityAppBinding, ActivityUiState, NoUiEvent>() {

    override val bindingInflater: (LayoutInflater) -> ActivityAppBinding = ActivityAppBinding::inflate

    override fun onBindUiState(binding: ActivityAppBinding, state: ActivityUiState) {
        binding.layoutLoadingSpinner.spinnerLayout.isVisible = state.isLoading
        // A `loadingLabel` of 0 is treated as no label, so the text is cleared instead of being
        // passed to `getText`, which expects a string resource id.
        binding.layoutLoadingSpinner.loadSpinnerText.text =
            if (state.loadingLabel != 0) {
                resources.getText(state.loadingLabel)
            } else {
                ""
            }
    }
}
