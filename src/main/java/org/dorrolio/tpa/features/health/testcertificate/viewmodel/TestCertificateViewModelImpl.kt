/*
 * Turns controller events into a loading state, an asynchronous fetch through the injected use
 * case, and then a posted list of cells or an error dialog. Each fetch path posts loading on
 * before launching, and the use case callback then posts loading off and either the result list or
 * a dialog. A no-network failure carries the event that started it, so the dialog can submit it
 * again. All state writes go through postUi, which merges the given fields into the latest posted
 * state.
 */
package org.dorrolio.tpa.features.health.testcertificate.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.ErrorConstants
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.test.downloadcertificate.CountryDataRequestParams
import org.dorrolio.tpa.features.health.testcertificate.TestCertificateContextualAction
import org.dorrolio.tpa.features.health.testcertificate.TestCertificateControllerEvent
import org.dorrolio.tpa.features.health.testcertificate.TestCertificateFetchUseCase
import org.dorrolio.tpa.features.health.testcertificate.TestCertificateNavigation
import org.dorrolio.tpa.features.health.testcertificate.TestCertificateUiState
import org.koin.core.component.inject

/**
 * This class implements the fetch of the test result. Depending on the controller event either a
 * request by certificate ID or a request by country data will be made. Check
 * [CountryDataRequestParams] for more details. The result will be mapped into a list of items and
 * this list will be posted into [uiState].
 */
class TestCertificateViewModelImpl : TestCertificateViewModel() {

    companion object {
        /**
         * Number of leading characters cut from an ID before fetching; for a ten-character ID, the
         * fetch receives only its last four characters.
         */
        private const val countryCertificatePrefixLength = 6
    }

    /**
     * Koin's inject() resolves this lazily, on its first use inside a launched coroutine.
     */
    private val healthResultFetcherUseCase: TestCertificateFetchUseCase by inject()

    override fun submitControllerEvent(event: TestCertificateControllerEvent) {
        when (event) {
            is TestCertificateControllerEvent.GetTestByCountryData -> {
                // Loading is posted before the coroutine starts, so the spinner shows while the
                // fetch runs.
                postUi(isLoading = true)
                displayTestResult(event.countryDataRequestParams)
            }
            is TestCertificateControllerEvent.GetTestByID -> {
                postUi(isLoading = true)
                getAndDisplayTestResult(event.resultId)
            }
            // Back only emits navigation and leaves the UI state as it is.
            TestCertificateControllerEvent.OnBackPressed -> navigation.postValue(TestCertificateNavigation.Back)
        }
    }

    private fun displayTestResult(countryDataRequestParams: CountryDataRequestParams) {
        viewModelScope.launch {
            // The callback clears loading before branching, so both failure and success end the
            // loading state.
            healthResultFetcherUseCase.createTestCells(countryDataRequestParams) { either ->
                postUi(isLoading = false)
                when (either) {
                    is Either.Failure -> if (either.data.code == ErrorConstants.NO_NETWORK) {
                        // The dialog holds the same country-data event, so a retry goes through
                        // submitControllerEvent and repeats this whole path.
                        contextualAction.postValue(
                            TestCertificateContextualAction.ShowNoNetworkDialog(
                                TestCertificateControllerEvent.GetTestByCountryData(countryDataRequestParams)
                            )
                        )
                    } else {
                        contextualAction.postValue(TestCertificateContextualAction.ShowGenericErrorDialog)
                    }
                    is Either.Success -> {
                        postUi(infoList = either.data)
                    }
                }
            }
        }
    }

    private fun getAndDisplayTestResult(testId: String?) {
        // A null ID returns before any coroutine or callback is started.
        testId ?: return
        viewModelScope.launch {
            // The ID starts with a country prefix that the fetch does not expect
            val cert = testId.substring(countryCertificatePrefixLength)
            healthResultFetcherUseCase.createTestCells(testId = cert) { either ->
                postUi(isLoading = false)
                when (either) {
                    is Either.Failure -> if (either.data.code == ErrorConstants.NO_NETWORK) {
                        contextualAction.postValue(
                            TestCertificateContextualAction.ShowNoNetworkDialog(
                                TestCertificateControllerEvent.GetTestByID(testId)
                            )
                        )
                    } else {
                        contextualAction.postValue(TestCertificateContextualAction.ShowGenericErrorDialog)
                    }
                    is Either.Success -> {
                        postUi(infoList = either.data)
                    }
                }
            }
        }
    }

    /**
     * Each omitted argument falls back to the latest posted value, or to false, 0 or an empty list
     * if nothing has been posted yet. For example, postUi(isLoading = false) keeps the current
     * list and label.
     */
    private fun postUi(
        isLoading: Boolean =
            uiState.latestValue?.isLoading ?: false,
        @StringRes loadingLabel: Int = uiState.latestValue?.loadingLabel ?: 0,
        infoList: List<RecyclerItem> = uiState.latestValue?.list.orEmpty()
    ) {
        uiState.postValue(
            TestCertificateUiState(isLoading, loadingLabel, infoList)
        )
    }
}
