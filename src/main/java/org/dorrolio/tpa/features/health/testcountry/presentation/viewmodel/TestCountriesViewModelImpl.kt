/*
 * Turns screen lifecycle, scan results and user taps into posts on uiState, navigation and
 * contextualAction. On creation it loads the supported countries through the use case, raising a
 * loading flag first and clearing it when the callback returns. The result then either fills the
 * list or picks an error dialog by failure code. Tapping a country asks to scan a QR code for that
 * country's code, and a non-blank scanned code asks to download its certificate.
 */
package org.dorrolio.tpa.features.health.testcountry.presentation.viewmodel

import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.ErrorConstants
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.testcountry.presentation.item.TestCountryItem
import org.dorrolio.tpa.features.health.testcountry.presentation.ui.TestCountriesContextualAction
import org.dorrolio.tpa.features.health.testcountry.presentation.ui.TestCountriesControllerEvent
import org.dorrolio.tpa.features.health.testcountry.presentation.ui.TestCountriesNavigation
import org.dorrolio.tpa.features.health.testcountry.presentation.ui.TestCountriesUiEvent
import org.dorrolio.tpa.features.health.testcountry.presentation.ui.TestCountriesUiState
import org.dorrolio.tpa.features.health.testcountry.usecase.FetchTestSupportedCountriesUseCase
import org.koin.core.component.inject
import timber.log.Timber

internal class TestCountriesViewModelImpl : TestCountriesViewModel() {
    private val fetchTestSupportedCountriesUseCase: FetchTestSupportedCountriesUseCase by inject()

    override fun submitControllerEvent(event: TestCountriesControllerEvent) {
        when (event) {
            // viewModelScope ties the load to the ViewModel's lifetime, so clearing the ViewModel
            // cancels a fetch that is still running.
            TestCountriesControllerEvent.OnCreated -> viewModelScope.launch { populateTestSupportedCountries() }
            is TestCountriesControllerEvent.QRScanned -> {
                val qrCode = event.qrCode
                // Null or blank codes are dropped with no navigation and no dialog. Past this
                // check the code is non-blank, so orEmpty only satisfies the non-null parameter
                // type.
                if (qrCode.isNullOrBlank().not()) {
                    navigation.postValue(TestCountriesNavigation.DownloadTestCertificate(event.countryCode, qrCode.orEmpty()))
                }
            }
            TestCountriesControllerEvent.WrongQRScanned -> contextualAction.postValue(TestCountriesContextualAction.ShowWrongQRErrorDialog)
        }
    }

    override fun submitUiEvent(event: TestCountriesUiEvent) = when (event) {
        is TestCountriesUiEvent.ItemOnClick -> {
            // Clicks on any other RecyclerItem type do nothing. The empty else lets the if act as
            // a value inside this expression-bodied when.
            if (event.item is TestCountryItem) {
                navigation.postValue(
                    TestCountriesNavigation.ScanTestQRCode(
                        countryCode = event.item.code,
                        titleString = R.string.health_scan_test_certificate,
                        showGrabQRFromGallery = true
                    )
                )
            } else {}
        }
        TestCountriesUiEvent.LabLocatorClicked -> navigation.postValue(TestCountriesNavigation.LaunchLabLocator)
    }

    @VisibleForTesting
    internal suspend fun populateTestSupportedCountries() {
        setUiState(isLoading = true)
        // The callback clears loading before it branches, so the spinner stops on failure as well
        // as on success.
        fetchTestSupportedCountriesUseCase.getTestSupportedCountries { result ->
            setUiState(isLoading = false)
            when (result) {
                is Either.Failure -> {
                    val networkFailureCode = ErrorConstants.NO_NETWORK
                    // Only the NO_NETWORK code shows the no-network dialog. Any other failure code
                    // is logged and shows the generic dialog.
                    if (result.data.code != networkFailureCode) {
                        Timber.e("Failed to fetch countries list that support Test QR")
                        contextualAction.postValue(TestCountriesContextualAction.ShowGenericErrorDialog)
                    } else {
                        contextualAction.postValue(TestCountriesContextualAction.ShowNoNetworkDialog)
                    }
                }
                is Either.Success -> setUiState(resultsList = result.data)
            }
        }
    }

    /**
     * Each argument defaults to the latest state, so a call that names one field keeps the others.
     * For example, setUiState(resultsList = list) after loading was cleared keeps isLoading false.
     * With no state yet, the defaults are false, 0 and an empty list.
     */
    private fun setUiState(
        isLoading: Boolean = uiState.latestValue?.isLoading ?: false,
        @StringRes loadingLabel: Int = uiState.latestValue?.loadingLabel ?: 0,
        resultsList: List<RecyclerItem> = uiState.latestValue?.list ?: emptyList()
    ) {
        uiState.postValue(
            TestCountriesUiState(
                isLoading = isLoading,
                loadingLabel = loadingLabel,
                list = resultsList
            )
        )
    }
}
