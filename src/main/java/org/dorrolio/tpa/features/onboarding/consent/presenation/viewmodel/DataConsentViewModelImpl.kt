/*
 * Turns consent screen events into dialogs, browser launches, loading state and navigation. A
 * confirm click checks five consent flags and, if all are true, calls createRemoteAccount. That
 * call posts a loading state and runs the use case in viewModelScope. On failure it shows either a
 * resumable no-network dialog or a generic error; on success it navigates Home. A later
 * NetworkBackOnline result carrying CREATE_ACCOUNT repeats the creation. postUiState rebuilds the
 * whole state from the latest posted value, so callers change only the fields they pass.
 */
package org.dorrolio.tpa.features.onboarding.consent.presenation.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.ErrorConstants
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.features.onboarding.R
import org.dorrolio.tpa.features.onboarding.consent.domain.DataConsentAccountUseCase
import org.dorrolio.tpa.features.onboarding.consent.presenation.ui.DataConsentContextualAction.LaunchWebSite
import org.dorrolio.tpa.features.onboarding.consent.presenation.ui.DataConsentContextualAction.ShowErrorDialog
import org.dorrolio.tpa.features.onboarding.consent.presenation.ui.DataConsentContextualAction.ShowNoNetworkDialog
import org.dorrolio.tpa.features.onboarding.consent.presenation.ui.DataConsentContextualResult
import org.dorrolio.tpa.features.onboarding.consent.presenation.ui.DataConsentNavigation
import org.dorrolio.tpa.features.onboarding.consent.presenation.ui.DataConsentNetworkResumeSection
import org.dorrolio.tpa.features.onboarding.consent.presenation.ui.DataConsentUiEvent
import org.dorrolio.tpa.features.onboarding.consent.presenation.ui.DataConsentUiState
import org.koin.core.component.inject

internal class DataConsentViewModelImpl : DataConsentViewModel() {
    companion object {
        /**
         * Sent as a LaunchWebSite action when the privacy policy link is clicked; the terms URL
         * below is used the same way for the terms link.
         */
        internal const val URL_PRIVACY_POLICY = "https://www.consent-portal.example/pass-privacy/"
        internal const val URL_TERMS_AND_CONDITION = "https://www.consent-portal.example/pass-terms/"

    }

    /**
     * Koin's inject is lazy, so the use case is first resolved when createRemoteAccount runs.
     */
    private val dataConsentAccountUseCase by inject<DataConsentAccountUseCase>()

    /**
     * Only the confirm click can reach the network; the two link clicks just post a LaunchWebSite
     * action.
     */
    override fun submitUiEvent(event: DataConsentUiEvent) {
        when (event) {
            is DataConsentUiEvent.ConfirmButtonClicked -> handleAcceptedConsent(event)
            is DataConsentUiEvent.PrivacyPolicyClicked -> launchWebSite(URL_PRIVACY_POLICY)
            is DataConsentUiEvent.TermsAndConditionClicked -> launchWebSite(URL_TERMS_AND_CONDITION)
        }
    }

    /**
     * A NoBrowser result becomes an error dialog with the no-browser strings, while
     * NetworkBackOnline may resume an interrupted step.
     */
    override fun submitContextualResult(result: DataConsentContextualResult) {
        when (result) {
            is DataConsentContextualResult.NoBrowser -> contextualAction.postValue(
                ShowErrorDialog(
                    R.string.profile_consent_error_no_browser_title,
                    R.string.profile_consent_error_no_browser_message
                )
            )
            is DataConsentContextualResult.NetworkBackOnline -> networkBackOnline(result)
        }
    }

    private fun networkBackOnline(result: DataConsentContextualResult.NetworkBackOnline) {
        // CREATE_ACCOUNT is the section that createRemoteAccount puts in its ShowNoNetworkDialog,
        // so this branch retries account creation; any other section is ignored.
        when (result.resumeSection) {
            DataConsentNetworkResumeSection.CREATE_ACCOUNT -> createRemoteAccount()
            else -> {} // no implementation required
        }
    }

    private fun handleAcceptedConsent(event: DataConsentUiEvent.ConfirmButtonClicked) {
        with(event) {
            // The flags come from the event, not from uiState. For example, four flags accepted
            // with image matching unchecked gives the not-accepted dialog and makes no network
            // call.
            if (isDataBiometricAccepted &&
                isHealthDataAccepted &&
                isTermsAndConditionAccepted &&
                isImageMatchingChecked &&
                isPrivacyPolicyAccepted
            ) {
                createRemoteAccount()
            } else {
                contextualAction.postValue(
                    ShowErrorDialog(
                        R.string.profile_error_consent_not_accepted_title,
                        R.string.profile_error_consent_not_accepted_message
                    )
                )
            }
        }
    }

    private fun launchWebSite(url: String) {
        contextualAction.postValue(LaunchWebSite(url))
    }

    /**
     * Unlike the other handlers this one is not private. It is reached both from a valid confirm
     * click and from networkBackOnline.
     */
    fun createRemoteAccount() {
        // This state is posted before the coroutine starts, so loading shows while the use case
        // runs; each outcome below sets it back to false.
        postUiState(isLoading = true)
        viewModelScope.launch {
            dataConsentAccountUseCase.createRemoteAccount().onFailure {
                postUiState(isLoading = false)
                // Only a network error whose code equals ErrorConstants.NO_NETWORK gets the
                // resumable dialog. Any other network error, and any other failure, falls through
                // to the unexpected-error dialog.
                if (it.isNetworkError && it.code == ErrorConstants.NO_NETWORK) {
                    contextualAction.postValue(
                        ShowNoNetworkDialog(
                            DataConsentNetworkResumeSection.CREATE_ACCOUNT
                        )
                    )
                } else {
                    contextualAction.postValue(
                        ShowErrorDialog(
                            R.string.onboarding_error_title_unexpected,
                            R.string.onboarding_error_message_unexpected,
                        )
                    )
                }
            }.onSuccess {
                // Loading is cleared before Home navigation is posted, matching the order in the
                // failure branch.
                postUiState(isLoading = false)
                navigation.postValue(DataConsentNavigation.Home)
            }
        }
    }

    /**
     * Each default reads the latest posted state, so postUiState(isLoading = true) keeps every
     * other field as it was. When no state exists yet, the booleans fall back to false and
     * loadingLabel to 0.
     */
    private fun postUiState(
        isLoading: Boolean = uiState.latestValue?.isLoading ?: false,
        loadingLabel: Int = uiState.latestValue?.loadingLabel ?: 0,
        isBiometricChecked: Boolean = uiState.latestValue?.isBiometricChecked ?: false,
        isHealthDataChecked: Boolean = uiState.latestValue?.isHealthDataChecked ?: false,
        isTermsConditionChecked: Boolean = uiState.latestValue?.isTermsConditionChecked ?: false,
        isImageMatchingChecked: Boolean = uiState.latestValue?.isImageMatchingChecked ?: false,
        isPrivacyPolicyAccepted: Boolean = uiState.latestValue?.isPrivacyPolicyAccepted ?: false
    ) {
        // A complete new state object is posted on every call; the existing state is never changed
        // field by field.
        uiState.postValue(
            DataConsentUiState(
                isLoading = isLoading,
                loadingLabel = loadingLabel,
                isBiometricChecked = isBiometricChecked,
                isHealthDataChecked = isHealthDataChecked,
                isTermsConditionChecked = isTermsConditionChecked,
                isImageMatchingChecked = isImageMatchingChecked,
                isPrivacyPolicyAccepted = isPrivacyPolicyAccepted
            )
        )
    }
}
