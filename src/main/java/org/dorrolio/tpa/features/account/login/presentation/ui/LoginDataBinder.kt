/*
 * Connects the login layout to the MVI loop: taps on the login button are sent out as
 * LoginButtonClicked UI events, and each LoginUiState pushed in redraws the shared loading
 * indicator.
 */
package org.dorrolio.tpa.features.account.login.presentation.ui

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.reflect.KFunction1
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.features.account.databinding.FragmentLoginBinding

class LoginDataBinder: MviDataBinder<FragmentLoginBinding, LoginUiState, LoginUiEvent>() {

    /**
     * Gives the base binder the generated inflate reference to create FragmentLoginBinding.
     */
    override val bindingInflater: (LayoutInflater) -> FragmentLoginBinding = FragmentLoginBinding::inflate

    override fun onBindView(
        binding: FragmentLoginBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<@ParameterName(name = "uiEvent") LoginUiEvent, Unit>
    ) = with(binding) {
        binding.accountLoginLogin.setOnSingleClickListener {
            submitUiEvent(LoginUiEvent.LoginButtonClicked)
        }
    }

    override fun onBindUiState(binding: FragmentLoginBinding, state: LoginUiState) = with(binding) {
        // The indicator's visibility and label track state.isLoading and state.loadingLabel on
        // every state received.
        commonViews.setLoadingIndicatorVisibility(state.isLoading, state.loadingLabel)
    }

}
