/*
 * Loads the stored journeys, adds travel and test status to each flight, and shows them as a list
 * grouped by booking reference, split into an upcoming or a past tab with sticky header ranges. UI
 * and controller events become navigation posts, contextual actions or re-filters of the cached
 * flights. allFlights, upcomingSelected and showBusinessLogic are shared by the load, filter and
 * share-credential paths. OnFlightInformationVisible has to set showBusinessLogic before
 * getAndDisplayFlights runs, because that flag is passed to the status use case and keeps the
 * spinner on during the credential fetch. Each state post merges the given fields into the last
 * posted state.
 */
package org.dorrolio.tpa.features.yourflights.presenter.viewmodel

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import java.time.OffsetDateTime
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.ErrorConstants
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.cell.sticky.StickyHeaderData
import org.dorrolio.tpa.app.flights.usecase.BusinessLogicUseCase
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg
import org.dorrolio.tpa.app.usecase.flights.FlightAndTestDetailsItem
import org.dorrolio.tpa.app.usecase.flights.GetStoredFlightsUseCase
import org.dorrolio.tpa.app.usecase.flights.GetTravelStatusForFlightsUseCase
import org.dorrolio.tpa.app.usecase.flights.toFlightDetailsItem
import org.dorrolio.tpa.components.repository.firebase.FirebaseConfigRepository
import org.dorrolio.tpa.components.repository.firebase.model.FeatureFlag
import org.dorrolio.tpa.components.repository.flights.model.RepoJourney
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern
import org.dorrolio.tpa.core.extensions.toEpochMilli
import org.dorrolio.tpa.core.usecase.isPast24Hours
import org.dorrolio.tpa.features.yourflights.presenter.cell.bookingreference.BookingReferenceItem
import org.dorrolio.tpa.features.yourflights.presenter.viewmodel.YourFlightsContextualAction.ShowFlightsBeingMigratedDialog
import org.dorrolio.tpa.features.yourflights.presenter.viewmodel.YourFlightsContextualAction.ShowNoNetworkDialog
import org.dorrolio.tpa.features.yourflights.presenter.viewmodel.YourFlightsContextualAction.StartPollingTestResults
import org.dorrolio.tpa.features.yourflights.presenter.viewmodel.YourFlightsControllerEvent.OnFlightInformationVisible
import org.dorrolio.tpa.features.yourflights.presenter.viewmodel.YourFlightsControllerEvent.OnShortInviteUrlsAvailable
import org.dorrolio.tpa.features.yourflights.presenter.viewmodel.YourFlightsNavigation.DisplayAddFlight
import org.dorrolio.tpa.features.yourflights.presenter.viewmodel.YourFlightsNavigation.ShowChecklist
import org.dorrolio.tpa.features.yourflights.presenter.viewmodel.YourFlightsNavigation.ShowShareCredentials
import org.dorrolio.tpa.features.yourflights.presenter.viewmodel.YourFlightsNavigation.ShowTravelPass
import org.dorrolio.tpa.features.yourflights.presenter.viewmodel.YourFlightsNavigation.ShowTravelRequirements
import org.dorrolio.tpa.features.yourflights.presenter.viewmodel.YourFlightsNavigation.TakeUserToHomeScreen
import org.dorrolio.tpa.features.yourflights.presenter.viewmodel.YourFlightsUiEvent.AddAFlightClicked
import org.dorrolio.tpa.features.yourflights.presenter.viewmodel.YourFlightsUiEvent.DocumentChecklistClicked
import org.dorrolio.tpa.features.yourflights.presenter.viewmodel.YourFlightsUiEvent.TestDetailsClicked
import org.dorrolio.tpa.features.yourflights.presenter.viewmodel.YourFlightsUiEvent.TravelRequirementsClicked
import org.koin.core.component.inject
import timber.log.Timber

class YourFlightsViewModelImpl : YourFlightsViewModel() {

    private val getStoredFlightsUseCase: GetStoredFlightsUseCase by inject()
    private val getTravelStatusForFlightsUseCase: GetTravelStatusForFlightsUseCase by inject()
    private val sharedPreferences: SharedPreferences by inject()
    private val firebaseConfigRepository: FirebaseConfigRepository by inject()

    internal val businessLogicUseCase: BusinessLogicUseCase by inject()

    /**
     * Replaced as a whole by getTestDetailsForJourneys, sorted by departure and grouped by booking
     * reference. Until the first successful load it is empty, so filtering returns empty lists and
     * the test-result alert stays off.
     */
    internal var allFlights = listOf<FlightAndTestDetailsItem>()
    /**
     * Decides which side of the 24-hour cut-off getFilteredResults keeps; it starts on the
     * upcoming tab.
     */
    private var upcomingSelected = true
    /**
     * Taken from each OnFlightInformationVisible event and cleared once the share-credential fetch
     * starts, so that fetch runs at most once per event.
     */
    internal var showBusinessLogic = false

    override fun submitUiEvent(event: YourFlightsUiEvent) {
        when (event) {
            AddAFlightClicked -> {
                navigation.postValue(DisplayAddFlight)
            }
            is TestDetailsClicked -> {
                flightDetailsClicked(event)
            }
            is TravelRequirementsClicked -> {
                navigation.postValue(ShowTravelRequirements((event.item as FlightAndTestDetailsItem).toFlightDetailsItem()))
            }
            // Switching tabs only re-filters the cached allFlights and does not fetch the journeys
            // again.
            YourFlightsUiEvent.PastSelected -> {
                upcomingSelected = false
                postFilteredResults()
            }
            YourFlightsUiEvent.UpComingSelected -> {
                upcomingSelected = true
                postFilteredResults()
            }
            YourFlightsUiEvent.AlertTestButtonClicked -> {
                // The core-ktx edit block applies the change asynchronously by default.
                sharedPreferences.edit {
                    putBoolean("key_show_alert_for_new_test_results", false)
                }
            }

            is DocumentChecklistClicked -> missingDocumentsClicked(event)
        }
    }

    /**
     * Opens the document checklist for the tapped flight, with the departure turned into epoch
     * millis.
     */
    private fun missingDocumentsClicked(event: DocumentChecklistClicked) {
        val item = event.item as FlightAndTestDetailsItem
        // Parses the departure string with the LOCAL_ISO_DATE_TIME pattern and converts it into
        // the epoch-millis value the checklist route takes.
        val epochMilli = DateTimeConverter()
            .from(DateTimePattern.LOCAL_ISO_DATE_TIME)
            .to(DateTimePattern.LONG)
            .convertToDate(item.dateTimeDeparture, OffsetDateTime.now()).toEpochMilli()
        navigation.postValue(
            ShowChecklist(item.airlineCode, item.bookingReference, epochMilli)
        )
    }

    /**
     * Re-filters inside a coroutine because getFilteredResults suspends. The list view is forced
     * visible even when the chosen tab has no flights.
     */
    private fun postFilteredResults() {
        viewModelScope.launch {
            val (headerData, flightItinerary) = getFilteredResults()
            setUIState(
                isLoading = false,
                headerData = headerData,
                flightItinerary = flightItinerary,
                showFlightsView = true,
                showNoPreviousFlightsView = false
            )
        }
    }

    /**
     * A flight that has test result ids goes to the checklist or the travel pass, depending on the
     * CHECKLIST flag. A flight without them goes to travel requirements.
     */
    private fun flightDetailsClicked(event: TestDetailsClicked) {
        val item = event.item as FlightAndTestDetailsItem
        val resultsList = item.testResultMessageIds
        if (!resultsList.isNullOrEmpty()) {
            viewModelScope.launch {

                // The flag is read at tap time, so a remote change affects the next tap without a
                // reload.
                if (firebaseConfigRepository.getFeatureFlag(FeatureFlag.CHECKLIST)) {
                    val epochMilli = DateTimeConverter()
                        .from(DateTimePattern.LOCAL_ISO_DATE_TIME)
                        .to(DateTimePattern.LONG)
                        .convertToDate(item.dateTimeDeparture, OffsetDateTime.now())
                        .toEpochMilli()
                    navigation.postValue(
                        ShowChecklist(item.airlineCode, item.bookingReference, epochMilli)
                    )
                } else {
                    navigation.postValue(
                        ShowTravelPass(
                            resultsList,
                            item.journeyId ?: item.bookingReference
                        )
                    )
                }
            }
        } else {
            navigation.postValue(ShowTravelRequirements(item.toFlightDetailsItem()))
        }
    }

    /**
     * Builds the rows for the current tab and their header ranges. Example: allFlights holds A1
     * and A2 (ref ABC) and B1 (ref XYZ), all upcoming. The rows become [header 3 ABC, A1, A2,
     * header 4 XYZ, B1].
     */
    internal suspend fun getFilteredResults(): Pair<List<StickyHeaderData>, List<RecyclerItem>> {
        val filteredFlights = if (upcomingSelected) {
            allFlights.filter { !it.dateTimeDeparture.isPast24Hours() }
        } else {
            allFlights.filter { it.dateTimeDeparture.isPast24Hours() }
        }

        val populatedList = mutableListOf<RecyclerItem>()
        var currentBookingReference = ""
        var currentIndex = 0
        // Header ids count up from the flight count, so with three flights the first header gets
        // id 3.
        var currentId = allFlights.size
        filteredFlights.forEach { flightAndTestDetailsItem ->

            if (!firebaseConfigRepository.getFeatureFlag(FeatureFlag.CHECKLIST) ||
                !upcomingSelected
            ) {
                // Marks documents as added when the checklist flag is off or the past tab is
                // shown. This writes to the object held in allFlights, so the mark stays for later
                // filters.
                flightAndTestDetailsItem.addedRequiredDocuments = true
            }

            // A header is added only when the reference changes from the previous flight. Because
            // allFlights is grouped by reference, each reference gets a single header.
            if (flightAndTestDetailsItem.bookingReference != currentBookingReference) {
                currentBookingReference = flightAndTestDetailsItem.bookingReference

                populatedList.add(
                    currentIndex++,
                    BookingReferenceItem(
                        currentId++,
                        currentBookingReference,
                        flightAndTestDetailsItem.airlineHandler
                    )
                )
            }
            // Adds a copy, so later changes to the items in allFlights do not alter the row
            // objects already posted.
            populatedList.add(currentIndex++, flightAndTestDetailsItem.copy())
        }

        return getHeaderData(populatedList, filteredFlights) to populatedList
    }

    /**
     * Makes one range per booking header: start index, end index and header index. In the example
     * above, header ABC at 0 with two flights gives (0, 2, 0), and XYZ at 3 gives (3, 4, 3). The
     * end is the index of the group's last flight.
     */
    private fun getHeaderData(
        populatedList: List<RecyclerItem>,
        filteredFlights: List<FlightAndTestDetailsItem>
    ): MutableList<StickyHeaderData> {
        val headerData = mutableListOf<StickyHeaderData>()
        var headerNumber = 0
        populatedList.forEachIndexed { index, item ->
            if (item is BookingReferenceItem) {
                // Counting matches in filteredFlights equals the rows under this header only
                // because the rows of a reference are contiguous.
                val numberOfFlights =
                    filteredFlights.filter { it.bookingReference == item.bookingReference }.size
                val nextindex = index + numberOfFlights
                headerData.add(headerNumber++, StickyHeaderData(index, nextindex, index))
            }
        }
        return headerData
    }

    override fun submitControllerEvent(event: YourFlightsControllerEvent) {
        when (event) {
            is OnFlightInformationVisible -> {
                showBusinessLogic = event.showBusinessLogic
                // The key defaults to true, so when it is absent the migration dialog is shown and
                // no flights load.
                if (!sharedPreferences.getBoolean("DOES_FLIGHTS_NEED_MIGRATING_VERSION_1", true)) {
                    viewModelScope.launch {
                        getAndDisplayFlights()
                    }
                } else {
                    contextualAction.postValue(ShowFlightsBeingMigratedDialog)
                }
            }
            YourFlightsControllerEvent.CheckTestResult -> {
                contextualAction.postValue(StartPollingTestResults)
            }
            YourFlightsControllerEvent.OnBackPressed -> {
                navigation.postValue(TakeUserToHomeScreen)
            }
            is OnShortInviteUrlsAvailable -> {
                handleShareCredentialsNavArgs(event.shareCredentialsArray)
            }
            else -> {}
        }
    }

    /**
     * Always clears loading, and navigates only when there is at least one credential to share.
     */
    internal fun handleShareCredentialsNavArgs(shareCredentialsArray: Array<ShareCredentialsNavArg>?) {
        setUIState(isLoading = false)
        if (!shareCredentialsArray.isNullOrEmpty()) {
            navigation.postValue(ShowShareCredentials(shareCredentialsArray))
        }
    }

    /**
     * Fetches journeys. A failure or an empty result shows the empty view; otherwise the list is
     * built and the share-credential fetch may follow.
     */
    internal suspend fun getAndDisplayFlights() {
        setUIState(isLoading = true)
        getStoredFlightsUseCase.getJourneys()
            .onFailure {
                // 998 marks a missing network connection
                if (it.code == ErrorConstants.NO_NETWORK) {
                    // The dialog carries the event that would repeat this load with the same
                    // business-logic flag.
                    contextualAction.postValue(ShowNoNetworkDialog(OnFlightInformationVisible(showBusinessLogic)))
                }
                // Any failure, network or not, ends loading and shows the empty view.
                setUIState(
                    isLoading = false,
                    showFlightsView = false,
                    showNoPreviousFlightsView = true
                )
            }
            .onSuccess { repoJourneyList ->
                if (repoJourneyList.isEmpty()) {
                    setUIState(
                        isLoading = false,
                        showFlightsView = false,
                        showNoPreviousFlightsView = true
                    )
                } else {
                    viewModelScope.launch {
                        val (headerData, flightItinerary) = getTestDetailsForJourneys(repoJourneyList)
                        setUIState(
                            isLoading = showBusinessLogic,
                            headerData = headerData,
                            flightItinerary = flightItinerary,
                            showFlightsView = true,
                            showNoPreviousFlightsView = false
                        )

                        if (showBusinessLogic) {
                            // Cleared before the call, so a later load in this view model skips
                            // the fetch unless a new visible event sets it again.
                            showBusinessLogic = false

                            // Only flights not yet past the 24-hour cut-off are sent for share
                            // credentials.
                            businessLogicUseCase.getShareCredentials(allFlights.filter {
                                !it.dateTimeDeparture.isPast24Hours()
                            }).onFailure {
                                setUIState(isLoading = false)
                                Timber.e(it.exception)
                            }.onSuccess {
                                handleShareCredentialsNavArgs(it.toTypedArray())
                            }
                        }
                    }
                }
            }
    }

    /**
     * Adds status to every journey's flights and caches the result in allFlights. The second
     * argument is the inverse of showBusinessLogic. groupBy keeps the order in which keys first
     * appear, so groups are ordered by their earliest departure and sorted by departure within
     * each group. Example: departures ABC 10:00, XYZ 09:00 and ABC 08:00 become ABC 08:00, ABC
     * 10:00, XYZ 09:00.
     */
    internal suspend fun getTestDetailsForJourneys(journeyList: List<RepoJourney>): Pair<List<StickyHeaderData>, List<RecyclerItem>> {
        allFlights = getTravelStatusForFlightsUseCase.getTestResultsForAllFlights(
            journeyList,
            !showBusinessLogic
        ).sortedBy {
            DateTimeConverter()
                .from(DateTimePattern.LOCAL_ISO_DATE_TIME)
                .to(DateTimePattern.LONG)
                .convertToDate(it.toFlightDetailsItem().dateTimeDeparture, OffsetDateTime.now())
                .toEpochMilli()
        }
            .groupBy { it.bookingReference }
            .values
            .flatten()

        return getFilteredResults()
    }

    override fun submitContextualResult(result: YourFlightsContextualResult) {
        when (result) {
            // The new-results alert is shown only when flights have been loaded.
            YourFlightsContextualResult.TestResultsReceived -> setUIState(
                showNewTestReceivedAlert = allFlights.isNotEmpty()
            )
        }
    }

    /**
     * Any argument that is left out keeps the last posted value, or false, 0 or an empty list when
     * nothing has been posted yet. This lets callers pass only the fields they change.
     */
    private fun setUIState(
        isLoading: Boolean = uiState.latestValue?.isLoading ?: false,
        loadingLabel: Int = uiState.latestValue?.loadingLabel ?: 0,
        headerData: List<StickyHeaderData> = uiState.latestValue?.headerData ?: emptyList(),
        flightItinerary: List<RecyclerItem> = uiState.latestValue?.flightLists ?: emptyList(),
        showFlightsView: Boolean = uiState.latestValue?.showFlightsListView ?: false,
        showNoPreviousFlightsView: Boolean = uiState.latestValue?.showEmptyFlightsView ?: false,
        showNewTestReceivedAlert: Boolean = uiState.latestValue?.showNewTestReceivedAlert ?: false
    ) {
        uiState.postValue(
            YourFlightsUiState(
                isLoading = isLoading,
                loadingLabel = loadingLabel,
                headerData = headerData,
                flightLists = flightItinerary,
                showFlightsListView = showFlightsView,
                showEmptyFlightsView = showNoPreviousFlightsView,
                showNewTestReceivedAlert = showNewTestReceivedAlert
            )
        )
    }
}
