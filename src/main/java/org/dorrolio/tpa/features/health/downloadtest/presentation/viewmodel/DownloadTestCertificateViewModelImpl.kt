/*
 * Downloads a test certificate for a scanned QR code and country code, then turns the outcome into
 * UI state and navigation. An OnCreated controller event starts a chain on viewModelScope: the
 * download, then the legit-check use case on the downloaded data, then issuing test credentials
 * from that same data. A failure at any step posts ERROR with loading cleared. Only success of the
 * final step posts SUCCESS. The bottom button reads the latest posted state to pick the next
 * screen.
 */
package org.dorrolio.tpa.features.health.downloadtest.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.usecase.credential.test.TestCertificateCredentialsUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.test.downloadcertificate.model.toTestCertificateRequestData
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.downloadtest.presentation.ui.DownloadTestControllerEvent
import org.dorrolio.tpa.features.health.downloadtest.presentation.ui.DownloadTestNavigation
import org.dorrolio.tpa.features.health.downloadtest.presentation.ui.DownloadTestUiEvent
import org.dorrolio.tpa.features.health.downloadtest.presentation.ui.DownloadTestUiState
import org.dorrolio.tpa.features.health.downloadtest.presentation.ui.TestDownloadState
import org.dorrolio.tpa.features.health.downloadtest.presentation.ui.TestDownloadState.ERROR
import org.dorrolio.tpa.features.health.downloadtest.presentation.ui.TestDownloadState.SUCCESS
import org.dorrolio.tpa.features.health.downloadtest.usecase.DownloadTestCertificateUseCase
import org.dorrolio.tpa.features.health.downloadtest.usecase.TestCertificateLegitCheckUseCase
import org.koin.core.component.inject

internal class DownloadTestCertificateViewModelImpl : DownloadTestCertificateViewModel() {

    private val downloadTestCertificateUseCase: DownloadTestCertificateUseCase by inject()

    private val testCertificateLegitCheckUseCase: TestCertificateLegitCheckUseCase by inject()
    private val testCertificateCredentialsUseCase: TestCertificateCredentialsUseCase by inject()

    override fun submitControllerEvent(event: DownloadTestControllerEvent) {
        when (event) {
            // A recreated fragment sends OnCreated again; only the first starts the download.
            is DownloadTestControllerEvent.OnCreated -> if (uiState.latestValue == null) viewModelScope.launch {
                downloadTestCertificate(countryCode = event.countryCode, qrCode = event.qrCode)
            }
        }
    }

    private suspend fun downloadTestCertificate(countryCode: String, qrCode: String) {
        // This first post also carries the default loading label, since no earlier state exists to
        // copy it from.
        setUiState(isLoading = true)
        // The result comes back through a callback. A Failure ends the flow here. A Success starts
        // its own coroutine for the follow-up suspend calls.
        downloadTestCertificateUseCase.downloadTestCertificate(countryCode, qrCode) { testCertificateResponse ->
            when (testCertificateResponse) {
                is Either.Failure -> {
                    setUiState(isLoading = false, testDownloadState = ERROR)
                }

                is Either.Success -> {
                    viewModelScope.launch {
                        // Credentials are issued only after this step succeeds, so a certificate
                        // that fails the check never reaches the credentials use case.
                        testCertificateLegitCheckUseCase.checkIfTestCertificateIsLegitAndStoreIfIs(
                            repositoryTestCertificate = testCertificateResponse.data
                        ).onFailure {
                            setUiState(isLoading = false, testDownloadState = ERROR)
                        }.onSuccess {
                            viewModelScope.launch {
                                // The request data comes from the original download response, not
                                // from anything the legit check returned.
                                testCertificateCredentialsUseCase.issueTestCredentials(
                                    testCertificateRequestData = testCertificateResponse.data.toTestCertificateRequestData()
                                ).onFailure {
                                    setUiState(isLoading = false, testDownloadState = ERROR)
                                }.onSuccess {
                                    setUiState(isLoading = false, testDownloadState = SUCCESS)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun submitUiEvent(event: DownloadTestUiEvent) {
        when (event) {
            DownloadTestUiEvent.BottomButtonClicked -> {
                // A missing state, a state still loading, or ERROR all count as not SUCCESS and
                // send the user back to scanning.
                if ((uiState.latestValue as DownloadTestUiState?)?.testDownloadState == SUCCESS) {
                    navigation.postValue(DownloadTestNavigation.TakeUserBackToHealthResults)
                } else {
                    navigation.postValue(DownloadTestNavigation.TryAgainScanning)
                }
            }
        }
    }

    /**
     * Each argument defaults to the matching field of the latest state, so callers pass only what
     * changes. For example, the first setUiState(isLoading = true) with nothing posted yet gives
     * loadingLabel = verifying_certificate_details and testDownloadState = null. A later
     * setUiState(isLoading = false, testDownloadState = ERROR) keeps that label.
     */
    private fun setUiState(
        isLoading: Boolean = (uiState.latestValue as DownloadTestUiState?)?.isLoading ?: false,
        loadingLabel: Int = (uiState.latestValue as DownloadTestUiState?)?.loadingLabel ?: R.string.verifying_certificate_details,
        testDownloadState: TestDownloadState? = (uiState.latestValue as DownloadTestUiState?)?.testDownloadState
    ) {
        uiState.postValue(
            DownloadTestUiState(
                isLoading = isLoading,
                loadingLabel = loadingLabel,
                testDownloadState = testDownloadState
            )
        )
    }
}
