/*
 * Handles controller events for the vaccine certificate screen. DisplayResult posts a loading
 * state and launches a coroutine that asks the injected fetch use case for the certificate by
 * identifier. Its callback clears loading, then posts either populated info items or a dialog
 * action. OnBackPressed only posts Back navigation. All state goes through postUi, which fills
 * unnamed fields from the latest state.
 */
package org.dorrolio.tpa.features.health.vaccinecertificate.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.ErrorConstants
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.features.health.vaccinecertificate.VaccineCertificateContextualAction
import org.dorrolio.tpa.features.health.vaccinecertificate.VaccineCertificateControllerEvent
import org.dorrolio.tpa.features.health.vaccinecertificate.VaccineCertificateFetchUseCase
import org.dorrolio.tpa.features.health.vaccinecertificate.VaccineCertificateNavigation
import org.dorrolio.tpa.features.health.vaccinecertificate.VaccineCertificateUiState
import org.koin.core.component.inject

internal class VaccineCertificateViewModelImpl : VaccineCertificateViewModel() {

    /**
     * Koin resolves this lazily on first use.
     */
    private val healthResultFetcherUseCase: VaccineCertificateFetchUseCase by inject()

    override fun submitControllerEvent(event: VaccineCertificateControllerEvent) {
        when (event) {
            is VaccineCertificateControllerEvent.DisplayResult -> {
                // Loading is shown before the fetch starts; the callback turns it off on both
                // success and failure.
                postUi(isLoading = true)
                displayVaccineResult(event.uniqueIdentifierId)
            }
            VaccineCertificateControllerEvent.OnBackPressed -> {
                navigation.postValue(VaccineCertificateNavigation.Back)
            }
        }
    }

    private fun displayVaccineResult(uniqueIdentifierId: String) {
        viewModelScope.launch {
            healthResultFetcherUseCase.createVaccineCells(uniqueIdentifierId) { result ->
                postUi(isLoading = false)
                when (result) {
                    is Either.Failure -> {
                        // 998 is treated as a missing network connection
                        if (result.data.code == ErrorConstants.NO_NETWORK) {
                            // Carries a DisplayResult for the same identifier, which would repeat
                            // loading and the fetch if submitted again.
                            contextualAction.postValue(
                                VaccineCertificateContextualAction.ShowNoNetworkDialog(
                                    VaccineCertificateControllerEvent.DisplayResult(uniqueIdentifierId)
                                )
                            )
                        } else contextualAction.postValue(
                            VaccineCertificateContextualAction.ShowGenericErrorDialog
                        )
                    }
                    is Either.Success -> {
                        // Only infoList is passed; the other fields fall back to the latest state
                        // values.
                        postUi(
                            infoList = healthResultFetcherUseCase.populateVaccineInfoItems(result.data)
                        )
                    }
                }
            }
        }
    }

    /**
     * Defaults read the latest state, so callers name only the fields they change; without prior
     * state, loading is false, the label is 0 and both lists are empty. Example: postUi(isLoading
     * = true) keeps the current lists and label.
     */
    private fun postUi(
        isLoading: Boolean = uiState.latestValue?.isLoading ?: false,
        @StringRes loadingLabel: Int = uiState.latestValue?.loadingLabel ?: 0,
        infoList: List<RecyclerItem> = uiState.latestValue?.infoList ?: emptyList(),
        qrCodeList: List<RecyclerItem> = uiState.latestValue?.qrCodeList ?: emptyList()
    ) {
        VaccineCertificateUiState(isLoading, loadingLabel, infoList, qrCodeList).let(uiState::postValue)
    }
}
