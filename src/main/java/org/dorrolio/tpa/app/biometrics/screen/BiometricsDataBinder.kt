/*
 * Inflates the biometrics layout and turns taps on its logout and try-again buttons into events
 * for the view model. The fragment supplies the view lifecycle owner and view model, and reacts to
 * the resulting state on its own side.
 */
package org.dorrolio.tpa.app.biometrics.screen

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import org.dorrolio.tpa.app.binding.DataBinder
import org.dorrolio.tpa.app.biometrics.screen.viewmodel.BiometricsView
import org.dorrolio.tpa.app.biometrics.screen.viewmodel.BiometricsViewModel
import org.dorrolio.tpa.app.databinding.FragmentBiometricsBinding
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener

class BiometricsDataBinder : DataBinder<FragmentBiometricsBinding, BiometricsViewModel>() {

    /**
     * Used by the DataBinder base as the factory for the view binding; the layout is inflated with
     * no parent view.
     */
    override val bindingInflater: (LayoutInflater) -> FragmentBiometricsBinding =
        { layoutInflater: LayoutInflater -> FragmentBiometricsBinding.inflate(layoutInflater) }

    override fun bindViewModel(viewLifecycleOwner: LifecycleOwner, viewModel: BiometricsViewModel) {
        with(viewLifecycleOwner.lifecycle) {
            with(coroutineScope) {
                with(binding) {
                    // Each button only submits an event; what happens next is decided by the view
                    // model and shows up as a new state observed by the fragment.
                    appBiometricsLogout.setOnSingleClickListener {
                        viewModel.submitEvent(BiometricsView.Event.LogoutOnClick)
                    }
                    appBiometricsTryAgain.setOnSingleClickListener {
                        viewModel.submitEvent(BiometricsView.Event.TryAgainOnClick)
                    }
                }
            }
        }
    }
}
