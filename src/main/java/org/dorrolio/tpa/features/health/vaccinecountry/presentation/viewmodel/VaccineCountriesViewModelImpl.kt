/*
 * Drives the vaccine-country screen. On creation it loads the supported countries into UI state. A
 * country tap clears the collected QR codes and asks navigation to open a scanner, titled for dose
 * 1 when the country matches the multiple-dosage code. Scanned codes build up in qrCodeList: for
 * that country the first code is held and a second scan is requested after a loading pause, and
 * otherwise the codes go to certificate download. Results leave through uiState, navigation and
 * contextualAction.
 */
package org.dorrolio.tpa.features.health.vaccinecountry.presentation.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.ErrorConstants
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.firebase.FirebaseConfigRepository
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.item.VaccineCountryItem
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui.VaccineCountriesContextualAction
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui.VaccineCountriesContextualAction.ShowDuplicatedQrScanErrorDialog
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui.VaccineCountriesContextualAction.ShowGenericErrorDialog
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui.VaccineCountriesContextualAction.ShowNoNetworkDialog
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui.VaccineCountriesContextualAction.ShowWrongQrErrorDialog
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui.VaccineCountriesContextualResult
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui.VaccineCountriesControllerEvent
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui.VaccineCountriesControllerEvent.OnCreated
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui.VaccineCountriesControllerEvent.QRScanned
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui.VaccineCountriesControllerEvent.WrongQRScanned
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui.VaccineCountriesNavigation.DownloadVaccineCertificate
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui.VaccineCountriesNavigation.LaunchPrivacy
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui.VaccineCountriesNavigation.ScanVaccineQRCode
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui.VaccineCountriesUiEvent
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui.VaccineCountriesUiEvent.FAQSClicked
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui.VaccineCountriesUiEvent.ItemOnClick
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui.VaccineCountriesUiState
import org.dorrolio.tpa.features.health.vaccinecountry.usecase.FetchVaccineSupportedCountriesUseCase
import org.koin.core.component.inject
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

internal class VaccineCountriesViewModelImpl : VaccineCountriesViewModel() {

    private val fetchVaccineSupportedCountriesUseCase: FetchVaccineSupportedCountriesUseCase by inject()

    private val firebaseConfigRepository: FirebaseConfigRepository by inject()

    /**
     * Codes scanned since the last country tap. It is cleared on each ItemOnClick and after a
     * duplicate, and this same list instance is passed to DownloadVaccineCertificate.
     */
    private val qrCodeList = mutableListOf<String>()

    companion object {
        const val LOADING_SCREEN_TIMER = 3L
        // Locale.UK.country is "GB", so this holds "gb". Country codes are lowercased with the
        // same default locale before they are compared with it.
        private val REQUIRE_MULTIPLE_DOSAGE_COUNTRY = Locale.UK.country.toLowerCase(Locale.getDefault())
    }

    /**
     * LOADING_SCREEN_TIMER of 3 seconds becomes 3000 ms, the pause scanSecondQrCode waits before
     * requesting dose 2.
     */
    override val loadingDelay: Long
        get() = TimeUnit.SECONDS.toMillis(LOADING_SCREEN_TIMER)

    override fun submitControllerEvent(event: VaccineCountriesControllerEvent) {
        when (event) {
            OnCreated -> viewModelScope.launch {
                populateVaccineSupportedCountries()
            }
            is QRScanned -> {
                // For "GB", the first non-blank scan finds the list empty and only stores the
                // code. The second scan finds one stored code, skips this branch and downloads
                // with both codes. A null or blank code does nothing on either path.
                if (needsSecondQR(event) && !event.qrCode.isNullOrBlank()) {
                    scanSecondQrCode(event.qrCode, event.countryCode)
                    return
                }
                if (!event.qrCode.isNullOrBlank()) downloadVaccineCertificate(event.qrCode, event.countryCode)
            }
            WrongQRScanned -> contextualAction.postValue(ShowWrongQrErrorDialog)
        }
    }

    // Only the first scan for the multiple dosage country asks for a second certificate
    private fun needsSecondQR(event: QRScanned) =
        qrCodeList.isEmpty() && event.countryCode.lowercase(Locale.getDefault()) == REQUIRE_MULTIPLE_DOSAGE_COUNTRY

    private fun downloadVaccineCertificate(
        qrCode: String,
        countryCode: String
    ) {
        qrCodeList.add(qrCode)
        // The check passes only when no code repeats. For example, [A, A] has distinct size 1
        // against size 2, so the list is cleared and the next "GB" scan counts as a first dose
        // again.
        if (qrCodeList.distinct().size == qrCodeList.size) {
            navigation.postValue(
                DownloadVaccineCertificate(
                    countryCode = countryCode,
                    qrCode = qrCodeList
                )
            )
        } else {
            qrCodeList.clear()
            contextualAction.postValue(ShowDuplicatedQrScanErrorDialog)
        }
    }

    private fun scanSecondQrCode(
        qrCode: String,
        countryCode: String
    ) {
        qrCodeList.add(qrCode)
        // The other state fields keep their current values through setUiState's defaults, so the
        // country list stays while the loading flag toggles around the delay.
        setUiState(isLoading = true)
        viewModelScope.launch {
            delay(loadingDelay)
            setUiState(isLoading = false)
            navigation.postValue(
                ScanVaccineQRCode(
                    countryCode = countryCode,
                    titleString = R.string.health_scan_vaccination_certificate_dose_2,
                    showGrabQRFromGallery = true
                )
            )
        }
    }

    override fun submitUiEvent(event: VaccineCountriesUiEvent) {
        when (event) {
            is ItemOnClick -> {
                val item = event.item
                if (item is VaccineCountryItem) {
                    qrCodeList.clear()
                    // A coroutine is needed because isRegulaCountry suspends while the remote
                    // config list is fetched.
                    viewModelScope.launch {
                        navigation.postValue(
                            ScanVaccineQRCode(
                                countryCode = item.code,
                                titleString = if (item.code.lowercase(Locale.getDefault()) == REQUIRE_MULTIPLE_DOSAGE_COUNTRY) {
                                    R.string.health_scan_vaccination_certificate_dose_1
                                } else {
                                    R.string.health_scan_vaccination_certificate
                                },
                                showGrabQRFromGallery = true,
                                isRegula = isRegulaCountry(item.name)
                            )
                        )
                    }
                }
            }
            // FAQs open the privacy destination, using the string resource from the app-level R
            // rather than this feature's R.
            FAQSClicked -> navigation.postValue(LaunchPrivacy(org.dorrolio.tpa.R.string.start_destinations_privacy_faqs))
        }
    }

    /**
     * Suspends until one of the repository callbacks resumes the continuation. A failed fetch
     * yields false, so the scanner then opens with isRegula false. On success the country name is
     * checked against the fetched data, ignoring case.
     */
    private suspend fun isRegulaCountry(countryName: String): Boolean = createContextualSuspend { _, continuation ->
        firebaseConfigRepository.getRegulaVaccineCountries()
            .onFailure { continuation.resume(false) }
            .onSuccess {
                continuation.resume(it.contains(countryName, true))
            }
    }

    /**
     * The single result case is mapped to the contextual action of the same name for the view to
     * handle.
     */
    override fun submitContextualResult(result: VaccineCountriesContextualResult) = when (result) {
        VaccineCountriesContextualResult.GoBackToCountryList ->
            contextualAction.postValue(VaccineCountriesContextualAction.GoBackToCountryList)
    }

    /**
     * Loading is switched on before the fetch, and the callback switches it off before branching.
     * As a result, the spinner ends on both success and failure.
     */
    private suspend fun populateVaccineSupportedCountries() {
        setUiState(isLoading = true)
        fetchVaccineSupportedCountriesUseCase.getVaccineSupportedCountries {
            setUiState(isLoading = false)
            when (it) {
                is Either.Success -> setUiState(resultsList = it.data)
                is Either.Failure -> {
                    // 998 marks a missing network connection
                    if (it.data.code == ErrorConstants.NO_NETWORK) {
                        contextualAction.postValue(ShowNoNetworkDialog)
                    } else {
                        // Only non-network failures are logged. Both failure branches leave the
                        // list in UI state unchanged.
                        Timber.e("Failed to fetch countries list that support vaccine QR")
                        contextualAction.postValue(ShowGenericErrorDialog)
                    }
                }
            }
        }
    }

    /**
     * Each default reads the latest posted state, so a caller can change one field and keep the
     * rest. With no state yet, the values are false, 0 and an empty list.
     */
    private fun setUiState(
        isLoading: Boolean = uiState.latestValue?.isLoading ?: false,
        @StringRes loadingLabel: Int = uiState.latestValue?.loadingLabel ?: 0,
        resultsList: List<RecyclerItem> = uiState.latestValue?.list ?: emptyList()
    ) {
        uiState.postValue(VaccineCountriesUiState(isLoading, loadingLabel, resultsList))
    }
}
