/*
 * Drives the vaccine certificate download screen by running three steps in a chain: download the
 * certificate, check that it is legitimate and store it, then issue credentials. Each step starts
 * only after the one before it succeeds. The first failure ends loading and posts an error state,
 * chosen by how many QR code strings came in. Finishing all three posts SUCCESS. Every state
 * change goes through setUiState, and the bottom button later routes the user by whether the
 * latest posted state is SUCCESS.
 */
package org.dorrolio.tpa.features.health.downloadvaccine.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.usecase.credential.vaccine.VaccineCertificateCredentialsUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.model.toVaccineCertificateRequestData
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.downloadvaccine.presentation.ui.DownloadVaccineControllerEvent
import org.dorrolio.tpa.features.health.downloadvaccine.presentation.ui.DownloadVaccineNavigation
import org.dorrolio.tpa.features.health.downloadvaccine.presentation.ui.DownloadVaccineUiEvent
import org.dorrolio.tpa.features.health.downloadvaccine.presentation.ui.DownloadVaccineUiState
import org.dorrolio.tpa.features.health.downloadvaccine.presentation.ui.VaccineDownloadState
import org.dorrolio.tpa.features.health.downloadvaccine.usecase.DownloadVaccineCertificateUseCase
import org.dorrolio.tpa.features.health.downloadvaccine.usecase.VaccineCertificateLegitCheckUseCase
import org.koin.core.component.inject

internal class DownloadVaccineCertificateViewModelImpl : DownloadVaccineCertificateViewModel() {

    /**
     * Each use case is resolved lazily through Koin's inject delegate on first access, so none is
     * looked up until a download actually runs.
     */
    private val downloadVaccineCertificateUseCase: DownloadVaccineCertificateUseCase by inject()
    private val vaccineCertificateLegitCheckUseCase: VaccineCertificateLegitCheckUseCase by inject()
    private val vaccineCertificateCredentialsUseCase: VaccineCertificateCredentialsUseCase by inject()

    override fun submitControllerEvent(event: DownloadVaccineControllerEvent) {
        when (event) {
            // A recreated fragment sends OnCreated again; only the first starts the download.
            is DownloadVaccineControllerEvent.OnCreated -> if (uiState.latestValue == null) viewModelScope.launch {
                val countryCode = event.countryCode
                val qrCode = event.qrCode
                downloadVaccineCertificate(countryCode, qrCode)
            }
        }
    }

    /**
     * Loading is switched on before the request and is switched off only by one of the terminal
     * setUiState calls below. A result that is neither Failure nor Success leaves the screen
     * loading.
     */
    private suspend fun downloadVaccineCertificate(countryCode: String, qrCode: List<String>) {
        setUiState(isLoading = true)
        downloadVaccineCertificateUseCase.downloadVaccineCertificate(
            countryCode = countryCode,
            qrCodeList = qrCode
        ) { vaccineCertificateResponse ->
            if (vaccineCertificateResponse is Either.Failure) {
                setUiState(isLoading = false, vaccineDownloadState = getVaccineDownloadStateError(qrCode))
            } else if (vaccineCertificateResponse is Either.Success) {
                // The check runs in a new coroutine in viewModelScope, so it is cancelled together
                // with the view model.
                viewModelScope.launch {
                    vaccineCertificateLegitCheckUseCase.checkIfVaccineCertificateIsLegitAndStoreIfIs(
                        vaccineCertificateResponse.data
                    ).onFailure {
                        setUiState(isLoading = false, vaccineDownloadState = getVaccineDownloadStateError(qrCode))
                    }.onSuccess {
                        viewModelScope.launch {
                            // The credential request is built from the same downloaded certificate
                            // data that passed the check, not from the check's result.
                            vaccineCertificateCredentialsUseCase.issueVaccineCertificateCredentials(
                                vaccineCertificateRequestData = (vaccineCertificateResponse.data).toVaccineCertificateRequestData()
                            ).also { credentialsStored ->
                                credentialsStored
                                    .onFailure {
                                        // A credential failure is reported the same way as a
                                        // download or legitimacy failure, so the user cannot tell
                                        // which step failed.
                                        setUiState(
                                            isLoading = false,
                                            vaccineDownloadState = getVaccineDownloadStateError(
                                                qrCode
                                            )
                                        )
                                    }
                                    .onSuccess {
                                        setUiState(
                                            isLoading = false,
                                            vaccineDownloadState = VaccineDownloadState.SUCCESS
                                        )
                                    }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Two or more QR strings give ERROR_ENGLISH_VACCINE. One string or an empty list gives ERROR.
     * For example, a list of two strings picks the English error.
     */
    private fun getVaccineDownloadStateError(qrCode: List<String>) =
        if (qrCode.size > 1) VaccineDownloadState.ERROR_ENGLISH_VACCINE else VaccineDownloadState.ERROR

    override fun submitUiEvent(event: DownloadVaccineUiEvent) {
        when (event) {
            DownloadVaccineUiEvent.BottomButtonClicked -> {
                // If no state has been posted yet, the value is null, so it routes to
                // TryAgainScanning just as any error state does.
                if (uiState.latestValue?.vaccineDownloadState == VaccineDownloadState.SUCCESS) {
                    navigation.postValue(DownloadVaccineNavigation.TakeUserBackToHealthResults)
                } else {
                    navigation.postValue(DownloadVaccineNavigation.TryAgainScanning)
                }
            }
            DownloadVaccineUiEvent.ContactSupportClicked -> {
                TODO()
            }
        }
    }

    /**
     * Each argument left out is copied from the latest posted state, so setUiState(isLoading =
     * false) keeps the current download state. With nothing posted yet, the defaults are not
     * loading, the verifying_certificate_details label and a null download state.
     */
    private fun setUiState(
        isLoading: Boolean = uiState.latestValue?.isLoading ?: false,
        loadingLabel: Int = uiState.latestValue?.loadingLabel ?: R.string.verifying_certificate_details,
        vaccineDownloadState: VaccineDownloadState? = uiState.latestValue?.vaccineDownloadState
    ) {
        uiState.postValue(
            DownloadVaccineUiState(
                isLoading = isLoading,
                loadingLabel = loadingLabel,
                vaccineDownloadState = vaccineDownloadState
            )
        )
    }
}
