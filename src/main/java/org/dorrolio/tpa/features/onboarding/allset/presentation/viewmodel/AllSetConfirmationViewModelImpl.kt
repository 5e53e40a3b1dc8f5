/*
 * Handles the all-set screen's events. On the fragment's OnCreate it deletes the transaction
 * through an injected use case, and on the lets-go tap it posts LaunchHome for the fragment to
 * navigate.
 */
package org.dorrolio.tpa.features.onboarding.allset.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.usecase.TransactionStatusUseCase
import org.dorrolio.tpa.features.onboarding.allset.presentation.AllSetControllerEvent
import org.dorrolio.tpa.features.onboarding.allset.presentation.AllSetNavigation
import org.dorrolio.tpa.features.onboarding.allset.presentation.AllSetUiEvent
import org.koin.core.component.inject

class AllSetConfirmationViewModelImpl : AllSetConfirmationViewModel() {

    private val transactionStatusUseCase: TransactionStatusUseCase by inject()

    override fun submitControllerEvent(event: AllSetControllerEvent) {
        when (event) {
            AllSetControllerEvent.OnCreate -> {
                deleteTransaction()
            }
        }
    }

    override fun submitUiEvent(event: AllSetUiEvent) {
        when (event) {
            AllSetUiEvent.LetsGoClicked -> navigation.postValue(
                AllSetNavigation.LaunchHome
            )
        }
    }

    private fun deleteTransaction() {
        // The deletion runs in viewModelScope, so it does not block handling of OnCreate and is
        // cancelled if the view model is cleared before it finishes.
        viewModelScope.launch {
            transactionStatusUseCase.deleteTransaction()
        }
    }
}
