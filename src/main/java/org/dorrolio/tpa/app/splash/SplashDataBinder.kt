/*
 * Supplies the view binding for the splash screen by inflating FragmentSplashBinding, with
 * NoUiState and NoUiEvent because the screen has nothing to render or report.
 */
package org.dorrolio.tpa.app.splash

import android.view.LayoutInflater

import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.databinding.FragmentSplashBinding
import org.dorrolio.tpa.app.lifecycle.NoUiEvent
import org.dorrolio.tpa.app.lifecycle.NoUiState

class SplashDataBinder : MviDataBinder<FragmentSplashBinding, NoUiState, NoUiEvent>() {
    override val bindingInflater: (LayoutInflater) -> FragmentSplashBinding = { layoutInflater ->
        FragmentSplashBinding.inflate(layoutInflater)
    }
}
