/*
 * Builds and prepares the start-destination layout: the inflater hook creates the binding, and the
 * bind step shows the loading spinner while the fragment works out where to navigate. Its state
 * and event types carry no data, so nothing else is rendered.
 */
package org.dorrolio.tpa.app.base.startdestination

import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.reflect.KFunction1
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.databinding.FragmentStartDestinationBinding
import org.dorrolio.tpa.app.lifecycle.NoUiEvent
import org.dorrolio.tpa.app.lifecycle.NoUiState

class StartDestinationDataBinder :
    MviDataBinder<FragmentStartDestinationBinding, NoUiState, NoUiEvent>() {
    override val bindingInflater: (layoutInflater: LayoutInflater) -> FragmentStartDestinationBinding = { layoutInflater ->
        FragmentStartDestinationBinding.inflate(layoutInflater)
    }

    override fun onBindView(
        binding: FragmentStartDestinationBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<NoUiEvent, Unit>,
    ) {
        // The base binding runs first, so the spinner visibility set on the next line is applied
        // last.
        super.onBindView(binding, coroutineScope, submitUiEvent)
        binding.startDestinationLoadingSpinnerLayout.spinnerLayout.isVisible = true
    }
}
