/*
 * Turns the creation event into a posted UI state and an OK click into home-page navigation,
 * resolving the request type through an injected ShareDataUseCase.
 */
package org.dorrolio.tpa.features.share.shareconfirmation.presentation.viewmodel

import java.util.Locale

import org.dorrolio.tpa.features.share.ShareDataUseCase
import org.koin.core.component.inject

class ShareConfirmationViewModelImpl :
    ShareConfirmationViewModel() {

    /**
     * Resolved lazily by Koin on first access, so a ShareDataUseCase binding must exist before
     * OnCreated is handled.
     */
    private val shareDataUseCase: ShareDataUseCase by inject()
    override fun submitControllerEvent(event: ShareConfirmationControllerEvent) {
        when (event) {
            is ShareConfirmationControllerEvent.OnCreated -> setUiState(
                event.credentialsRequester,
                event.credentialsRequestType
            )
        }
    }

    override fun submitUiEvent(event: ShareConfirmationUiEvent) {
        when (event) {
            ShareConfirmationUiEvent.OkClicked -> {
                navigation.postValue(ShareConfirmationNavigation.DisplayHomePage)
            }
        }
    }

    private fun setUiState(credentialsRequester: String, credentialsRequestType: String) {
        // Posts a non-loading state with loading label 0, lowercasing the request-type string with
        // the default locale before getRequestType resolves it.
        uiState.postValue(
            ShareConfirmationUiState(
                false,
                shareDataUseCase.getRequestType(credentialsRequestType.lowercase(Locale.getDefault())),
                credentialsRequester,
                0
            )
        )
    }
}
