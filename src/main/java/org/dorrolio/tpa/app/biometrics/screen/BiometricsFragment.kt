/*
 * Runs the biometric check screen. It watches the view model's state, starts the cipher
 * authentication the view model asks for, and feeds the outcome back as events. An authorised or
 * forbidden state is reported through the nav controller as true or false under RESULT_KEY.
 */
package org.dorrolio.tpa.app.biometrics.screen

import android.os.Bundle
import android.widget.Toast
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import org.dorrolio.tpa.app.AppNavigationConstants
import org.dorrolio.tpa.app.R
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.BaseFragment
import org.dorrolio.tpa.app.biometrics.screen.viewmodel.BiometricsView
import org.dorrolio.tpa.app.biometrics.screen.viewmodel.BiometricsViewModel
import org.dorrolio.tpa.app.databinding.FragmentBiometricsBinding
import org.dorrolio.tpa.app.extensions.lastNotify
import org.koin.core.module.Module
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BiometricsFragment :
    BaseFragment<FragmentBiometricsBinding, BiometricsViewModel, BiometricsDataBinder>() {

    override val binder: BiometricsDataBinder by inject()
    override val viewModel: BiometricsViewModel by viewModel()
    /**
     * Points to the module in BiometricModule.kt, which holds the definitions behind the injected
     * binder and view model.
     */
    override val koinModule: Module
        get() = biometricsModule
    /**
     * Uses the shared app bar configuration with no app bar design.
     */
    override val activityConfig: ActivityConfig
        get() = ActivityConfig(
            AppBarConfig(
                AppNavigationConstants.appBarConfiguration,
                AppBarDesign.None
            ),
            1
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is tied to the fragment's lifecycle rather than its view's, since it is
        // registered in onCreate before any view exists.
        viewModel.state.observe(this) { state ->
            when (state) {
                is BiometricsView.State.AuthenticateCipher -> {
                    authenticateCipher(state)
                }
                // Authorised and Forbidden send true and false under RESULT_KEY. Error only shows
                // a toast, so the screen stays open for the try-again or logout buttons.
                BiometricsView.State.Authorised -> {
                    findNavController().lastNotify(RESULT_KEY, true)
                }
                BiometricsView.State.Forbidden -> {
                    findNavController().lastNotify(RESULT_KEY, false)
                }
                BiometricsView.State.Error -> {
                    Toast.makeText(context, R.string.app_biometrics_error, Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Sent after the observer is registered, so the state this first event produces still
        // reaches the when block above.
        viewModel.submitEvent(BiometricsView.Event.OnCreated)
        // Back finishes the whole activity instead of popping back to the previous destination.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            requireAppActivity().finish()
        }
    }

    /**
     * Hands the cipher from the state to the biometric prompt. A failure's code and message go
     * back as BiometricsAuthenticationFailed, and the cipher returned on success goes back in
     * BiometricsAuthenticationSuccess.
     */
    private fun authenticateCipher(state: BiometricsView.State.AuthenticateCipher) {
        authenticateCipher(
            state.cipher,
            { errorCode, errorString ->
                viewModel.submitEvent(
                    BiometricsView.Event.BiometricsAuthenticationFailed(
                        errorCode,
                        errorString
                    )
                )
            },
            { cipher ->
                viewModel.submitEvent(BiometricsView.Event.BiometricsAuthenticationSuccess(cipher))
            }
        )
    }

    companion object {
        /**
         * Key under which the Boolean outcome is published.
         */
        const val RESULT_KEY = "BiometricsFragmentResult"
    }
}
