/*
 * Builds the sharing-history list for the screen and appends three fixed consent entries dated
 * with the consent acceptance time. A creation event posts a loading state and starts a coroutine
 * that fetches the history. On success the coroutine suspends until the consent time is read, then
 * posts the history followed by the consent entries. On failure it clears loading and, for the
 * no-network code, asks the UI to show a dialog. Every state change goes through postUiState,
 * which keeps whichever field the caller does not pass.
 */
package org.dorrolio.tpa.features.privacy.sharinghistory.viewmodel

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.ErrorConstants
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern
import org.dorrolio.tpa.features.privacy.sharinghistory.presentation.SharingHistoryContextualAction
import org.dorrolio.tpa.features.privacy.sharinghistory.presentation.SharingHistoryControllerEvent
import org.dorrolio.tpa.features.privacy.sharinghistory.presentation.SharingHistoryUiState
import org.dorrolio.tpa.features.privacy.sharinghistory.presentation.item.SharingHistoryItem
import org.dorrolio.tpa.features.privacy.sharinghistory.usecase.DataConsentAcceptanceCheckUseCase
import org.dorrolio.tpa.features.privacy.sharinghistory.usecase.FetchSharingHistoryUseCase
import org.koin.core.component.inject
import timber.log.Timber

class SharingHistoryViewModelImpl : SharingHistoryViewModel() {

    internal val fetchSharingHistoryUseCase: FetchSharingHistoryUseCase by inject()
    internal val dataConsentAcceptanceCheckUseCase: DataConsentAcceptanceCheckUseCase by inject()

    override fun submitControllerEvent(event: SharingHistoryControllerEvent) {
        when (event) {
            SharingHistoryControllerEvent.OnCreated -> {
                postUiState(isLoading = true)
                fetchSharingHistory()
            }
        }
    }

    /**
     * A field that is not passed keeps its current value, or false and an empty list before any
     * state exists. So a caller can change one field without wiping the other. postValue lets this
     * be called from background threads.
     */
    internal fun postUiState(
        isLoading: Boolean = uiState.value?.isLoading ?: false,
        list: List<RecyclerItem> = uiState.value?.list ?: emptyList(),
    ) {
        uiState.postValue(SharingHistoryUiState(isLoading, list))
    }

    private fun fetchSharingHistory() {
        viewModelScope.launch {
            fetchSharingHistoryUseCase
                .getSharingHistory()
                .onSuccessLaunch(this) {
                    // Passing the history size continues the numbering after the history: with 4
                    // history items, the consent entries get 4, 5 and 6 as their first argument.
                    val dataConsentItems = getDataConsentItems(it.size)
                    postUiState(isLoading = false, it + dataConsentItems)
                }
                .onFailure {
                    // 998: no network connection
                    if (it.code == ErrorConstants.NO_NETWORK) {
                        // The dialog carries OnCreated, so a retry from it re-enters
                        // submitControllerEvent and repeats both the loading state and the fetch.
                        contextualAction.postValue(
                            SharingHistoryContextualAction.ShowNoNetworkDialog(
                                SharingHistoryControllerEvent.OnCreated
                            )
                        )
                    }
                    // This runs for every failure, not only the no-network case, so loading is
                    // cleared even when no dialog is shown.
                    postUiState(isLoading = false)
                }
        }
    }

    /**
     * Wraps the callback-style result in a suspending call. A failure resumes with an empty list,
     * so a missing consent time still lets the fetched history be posted.
     */
    internal suspend fun getDataConsentItems(currentSize: Int): List<SharingHistoryItem> =
        createContextualSuspend { _, continuation ->
            dataConsentAcceptanceCheckUseCase
                .getDataConsentTime()
                .onFailure {
                    Timber.e("No Data Consent Items")
                    continuation.resume(emptyList())
                }
                .onSuccess { dateTimeString ->
                    continuation.resume(createDataConsentItemList(dateTimeString, currentSize))
                }
        }

    internal fun createDataConsentItemList(dateTimeString: String, currentSize: Int): List<SharingHistoryItem> {
        val dateTime = DateTimeConverter()
            .from(DateTimePattern.LOCAL_ISO_8601_3)
            .to(DateTimePattern.LOCAL_MEDIUM_3_DATE_SPACED)
            .convert(dateTimeString, dateTimeString)
        // All three entries share the same date and source label and differ only in their consent
        // text and position.
        return listOf(
            SharingHistoryItem(currentSize, IATA_NAME, dateTime, DATA_CONSENT_ITEM_BIOMETRICS),
            SharingHistoryItem(currentSize + 1, IATA_NAME, dateTime, DATA_CONSENT_ITEM_HEALTH),
            SharingHistoryItem(currentSize + 2, IATA_NAME, dateTime, DATA_CONSENT_ITEM_IMAGES)
        )
    }

    companion object {
        private const val IATA_NAME = "IATA Travel Pass App"
        private const val DATA_CONSENT_ITEM_BIOMETRICS = "I consent to the use of my biometric data to login to the app"
        private const val DATA_CONSENT_ITEM_HEALTH =
            "I agree to have my COVID-19 health data read from QR codes using my camera and for it " +
                    "to be sent to Timatic to verify my eligibility to travel"
        private const val DATA_CONSENT_ITEM_IMAGES =
            "I am happy for image files on my device and taken using my camera to be used for " +
                    "verifying my identity by comparing images of my face to my passport data"
    }
}
