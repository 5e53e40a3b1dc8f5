/*
 * Drives the health results screen by turning controller and UI events into navigation posts,
 * contextual dialogs and UI state. When the fragment becomes visible, it loads every health result
 * through the fetch use case. It then compares the new list size with the last recorded size. If
 * the list grew after the first load, it schedules a delayed worker and, when upcoming flights
 * exist and an add action was tapped earlier, asks for a check-flights dialog. Shared state
 * between calls is the created flag, resultListSize and the remembered string resource, and every
 * state change goes through setUiState.
 */
package org.dorrolio.tpa.features.health.testresults.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkRequest
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.ErrorConstants
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.flights.usecase.BusinessLogicFromHealthWorker
import org.dorrolio.tpa.app.usecase.flights.GetFilteredFlightsUseCase
import org.dorrolio.tpa.components.repository.test.downloadcertificate.CountryDataRequestParams
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.testresults.HealthResultsContextualAction
import org.dorrolio.tpa.features.health.testresults.HealthResultsControllerEvent
import org.dorrolio.tpa.features.health.testresults.HealthResultsNavigation
import org.dorrolio.tpa.features.health.testresults.HealthResultsUiEvent
import org.dorrolio.tpa.features.health.testresults.HealthResultsUiState
import org.dorrolio.tpa.features.health.testresults.item.result.tests.TestResultsItem
import org.dorrolio.tpa.features.health.testresults.item.result.vaccine.VaccineItem
import org.dorrolio.tpa.features.health.testresults.usecases.FetchHealthResultsUseCase
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class HealthResultsViewModelImpl : HealthResultsViewModel() {

    companion object {
        /**
         * Result ids starting with this prefix open the test certificate screen in
         * displayHealthResult.
         */
        private const val COUNTRY_TEST_PREFIX = "QR-"
        /**
         * Any result id containing this text is treated as a vaccine result, whatever its prefix.
         */
        private const val VACCINATION_TEST_TYPE = "COVID19vaccination"
    }

    /**
     * Zero means no add action has been tapped, and checkUpAndComingFlights then shows no dialog.
     */
    @StringRes
    private var healthCertificateAddedText: Int = 0
    private var businessLogicWorkRequest: WorkRequest? = null

    /**
     * Resolved lazily through Koin, with this view model's scope passed as a definition parameter.
     */
    private val fetchHealthResultsUseCase: FetchHealthResultsUseCase by inject {
        parametersOf(viewModelScope)
    }
    private val getFilteredFlightsUseCase: GetFilteredFlightsUseCase by inject()
    private val workManager: WorkManager by inject()

    /**
     * Object events are matched by equality and data events by type; any event not listed is
     * ignored.
     */
    override fun submitControllerEvent(event: HealthResultsControllerEvent) = when {
        event == HealthResultsControllerEvent.OnFragmentVisible -> onFragmentVisible()
        event == HealthResultsControllerEvent.OnBackPressed -> {
            // Back first dismisses the no-results view when results exist. For example, with 3
            // items after AddHealthRecordClicked, the first back hides the view and the next back
            // goes home.
            if (uiState.latestValue?.isListEmpty == false && uiState.latestValue?.showNoHealthResultsView == true) setUiState(
                showNoHealthResultsView = false
            ) else navigation.postValue(HealthResultsNavigation.LaunchHome)
        }
        event is HealthResultsControllerEvent.QRScanned -> {
            // Null or blank codes are ignored without navigation.
            if (!event.qrCode.isNullOrBlank()) {
                navigation.postValue(HealthResultsNavigation.LaunchShareToLab(event.qrCode))
            } else Unit
        }
        event is HealthResultsControllerEvent.DisplayResultByID -> displayHealthResult(event)
        event == HealthResultsControllerEvent.OnGoToMyFLightsClicked -> navigation.postValue(
            HealthResultsNavigation.LaunchFlights
        )
        event == HealthResultsControllerEvent.OnCreate -> {
            // Marks the next successful load as the baseline, so its size does not count as
            // growth.
            onhealthResultsScreenCreated = true
        }
        else -> Unit
    }

    private fun displayHealthResult(event: HealthResultsControllerEvent.DisplayResultByID) {
        // A null id does nothing.
        event.resultId?.let {
            when {
                // The order of checks matters: an id such as "QR-" followed by the vaccination
                // text matches here first and opens the vaccine screen.
                it.contains(VACCINATION_TEST_TYPE) -> {
                    navigation.postValue(
                        HealthResultsNavigation.DisplayVaccineResult(it, true)
                    )
                }
                it.startsWith(COUNTRY_TEST_PREFIX) -> {
                    navigation.postValue(
                        HealthResultsNavigation.DisplayTestCertificate(resultId = it)
                    )
                }
                else -> navigation.postValue(
                    HealthResultsNavigation.DisplayHealthResult(it, true)
                )
            }
        }
    }

    private fun onFragmentVisible() {
        setUiState(isLoading = true)
        viewModelScope.launch {
            fetchHealthResultsUseCase.createAllHealthResultsList()
                .onFailure { failure ->
                    // 998: no network connection
                    if (failure.code == ErrorConstants.NO_NETWORK)
                        // The dialog carries OnFragmentVisible so a retry can resubmit the same
                        // load.
                        contextualAction.postValue(HealthResultsContextualAction.ShowNoNetworkDialog(HealthResultsControllerEvent.OnFragmentVisible))
                    setUiState(isLoading = false)
                }
                .onSuccess { healthItems ->
                    checkUpAndComingFlights(healthItems)
                    // Set after checkUpAndComingFlights, which has already compared against the
                    // previous size synchronously.
                    resultListSize = healthItems.size
                    setUiState(isLoading = false, resultsList = healthItems)
                }
        }
    }

    /**
     * Example: the first load after OnCreate records 2; a later load of 3 passes 2 < 3 and
     * triggers the worker and flight check. An equal or smaller count does nothing.
     */
    private fun checkUpAndComingFlights(healthItems: List<RecyclerItem>) {
        if (onhealthResultsScreenCreated) {
            resultListSize = healthItems.size
            onhealthResultsScreenCreated = false
        } else {
            if (resultListSize < healthItems.size) {
                firePushAfterTwoHours()
                viewModelScope.launch {
                    getFilteredFlightsUseCase.getFilteredFlights(upcomingSelected = true)
                        .onSuccess {
                            // Needs both non-empty upcoming flights and a remembered add text.
                            if (it.isNotEmpty() && healthCertificateAddedText != 0)
                                contextualAction.postValue(
                                    HealthResultsContextualAction.ShowCheckFlightsDialog(
                                        healthCertificateAddedText
                                    )
                                )
                            // Runs only on a successful flight query; on failure the size is still
                            // updated by onFragmentVisible.
                            resultListSize = healthItems.size
                        }
                }
            }
        }
    }

    private fun firePushAfterTwoHours() {
        // Each call builds and enqueues a new tagged request and overwrites the stored reference.
        businessLogicWorkRequest =
            OneTimeWorkRequestBuilder<BusinessLogicFromHealthWorker>()
                .addTag("BusinessLogicFromHealthWorker")
                .setInitialDelay(2, TimeUnit.HOURS)
                .build()
        workManager.enqueue(businessLogicWorkRequest!!)
    }

    override fun submitUiEvent(event: HealthResultsUiEvent) {
        if (event is HealthResultsUiEvent.ItemOnClick) {
            when (val item = event.item) {
                is TestResultsItem -> {
                    // The certificate screen needs both a country and a QR code, otherwise the
                    // result is opened by its message id.
                    if (item.qrCode.isNullOrBlank().not() && item.country.isNullOrBlank().not())
                        navigation.postValue(
                            HealthResultsNavigation.DisplayTestCertificate(
                                countryDataRequestParams = CountryDataRequestParams(
                                    item.country!!,
                                    item.qrCode!!
                                )
                            )
                        )
                    else navigation.postValue(HealthResultsNavigation.DisplayHealthResult(item.messageId))
                }
                is VaccineItem -> {
                    navigation.postValue(HealthResultsNavigation.DisplayVaccineResult(item.vaccineUniqueIdentifier))
                }
            }
        } else if (event == HealthResultsUiEvent.AddCovid19TestClicked) {
            navigation.postValue(HealthResultsNavigation.LaunchTestAdding)
            // Remembered so that a later load with more results can show the matching dialog text.
            healthCertificateAddedText = R.string.health_cert_add_test_result
        } else if (event == HealthResultsUiEvent.AddVaccineClicked) {
            navigation.postValue(HealthResultsNavigation.LaunchVaccineAdding)
            healthCertificateAddedText = R.string.health_cert_add_vaccine_result
        } else if (event == HealthResultsUiEvent.AddHealthRecordClicked)
            // Shows the no-results view even when results exist, and back then hides it again.
            setUiState(showNoHealthResultsView = true)
    }

    /**
     * Unset arguments keep their latest posted values. showNoHealthResultsView defaults to whether
     * the chosen list is empty. For example, setUiState(isLoading = true) with 4 stored items
     * keeps the items and gives false.
     */
    private fun setUiState(
        isLoading: Boolean = uiState.latestValue?.isLoading ?: false,
        @StringRes loadingLabel: Int = uiState.latestValue?.loadingLabel ?: 0,
        resultsList: List<RecyclerItem> = uiState.latestValue?.list ?: listOf(),
        showNoHealthResultsView: Boolean = resultsList.isEmpty()
    ) =
        uiState.postValue(
            HealthResultsUiState(
                isLoading = isLoading,
                loadingLabel = loadingLabel,
                list = resultsList,
                showNoHealthResultsView = showNoHealthResultsView
            )
        )
}
