/*
 * Drives the flow for adding a flight. Controller events start a flight lookup for a carrier,
 * departure date and booking reference. The outcome is an error dialog, a confirmation dialog for
 * a single itinerary, or a list of itineraries placed in the UI state. Clicking a listed flight,
 * or confirming the single one, stores that itinerary and navigates to travel requirements. Once
 * those are seen, flightAdded fetches actions and invitations, may schedule notifications,
 * persists share credentials and navigates to the saved screen. The later steps find the itinerary
 * through uiState's flight lists or, failing that, through singleItinerary, so FlightConfirmed
 * must precede TravelRequirementsSeen on the single-result path.
 */
package org.dorrolio.tpa.features.flight.presenter.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.ErrorConstants
import org.dorrolio.tpa.app.flights.cell.FlightDetailsItem
import org.dorrolio.tpa.app.flights.usecase.FlightNotificationScheduler
import org.dorrolio.tpa.app.format.DateToDayMonthYearFormatter
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg
import org.dorrolio.tpa.app.usecase.ActionTriggerType
import org.dorrolio.tpa.app.usecase.ActionsForFlightItineraryUseCase
import org.dorrolio.tpa.app.usecase.InviteForActionsUseCase
import org.dorrolio.tpa.app.usecase.flights.FlightDetailsItemConverterUseCase
import org.dorrolio.tpa.app.usecase.flights.GetFlightsUseCase
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.flights.airlines.model.AirlineHandler
import org.dorrolio.tpa.components.repository.flights.airlines.model.GetFlightsQuery
import org.dorrolio.tpa.components.repository.flights.localnotifications.FlightNotificationData
import org.dorrolio.tpa.components.repository.flights.localnotifications.LocalFlightNotificationRepository
import org.dorrolio.tpa.components.repository.flights.model.ActionAttributes
import org.dorrolio.tpa.components.repository.invitations.InvitationDetails
import org.dorrolio.tpa.components.repository.invitations.ShareCredentialsRepository
import org.dorrolio.tpa.components.repository.invitations.model.ShareCredentialRepositoryInfo
import org.dorrolio.tpa.core.models.ShareStatus
import org.dorrolio.tpa.features.flight.presenter.ui.AddingFlightContextualAction
import org.dorrolio.tpa.features.flight.presenter.ui.AddingFlightContextualResult
import org.dorrolio.tpa.features.flight.presenter.ui.AddingFlightControllerEvent
import org.dorrolio.tpa.features.flight.presenter.ui.AddingFlightNavigation
import org.dorrolio.tpa.features.flight.presenter.ui.AddingFlightUiEvent
import org.dorrolio.tpa.features.flight.presenter.ui.AddingFlightUiState
import org.dorrolio.tpa.features.flight.usecase.FlightItineraryStoreUseCase
import org.dorrolio.tpa.flights.R
import org.koin.core.component.inject

/**
 * Dependencies are resolved lazily through Koin; the mutable fields below carry state between
 * separate events, so they live as long as this view model.
 */
class AddingFlightViewModelImpl : AddingFlightViewModel() {
    private val getFlightsUseCase by inject<GetFlightsUseCase>()
    private val dateToDayMonthYearFormatter by inject<DateToDayMonthYearFormatter>()
    private val flightItineraryStoreUseCase by inject<FlightItineraryStoreUseCase>()
    private val flightNotificationScheduler by inject<FlightNotificationScheduler>()
    private val flightDetailsItemConverterUseCase by inject<FlightDetailsItemConverterUseCase>()
    private val inviteForActionsUseCase by inject<InviteForActionsUseCase>()
    private val actionsForFlightItineraryUseCase by inject<ActionsForFlightItineraryUseCase>()
    private val localFlightNotificationRepository by inject<LocalFlightNotificationRepository>()
    private val shareCredentialRepository: ShareCredentialsRepository by inject()
    /**
     * Set only by FlightConfirmed. It is the fallback whenever a booking reference is not in
     * uiState's flight lists, as on the single-result path, which never fills that list.
     */
    private var singleItinerary: FlightItinerary? = null
    /**
     * Starts as an empty string and is replaced on each OnViewCreated. When non-null, even if
     * empty, it is used as the notification carrier instead of the segment's operating carrier
     * code.
     */
    private var airlineCode: String? = ""

    /**
     * Reused across calls; flightAdded clears it before rebuilding, so it only holds the entries
     * for the most recent flight added.
     */
    private val shareCredentialsNavArguments: MutableList<ShareCredentialsNavArg> = mutableListOf()

    override fun submitControllerEvent(event: AddingFlightControllerEvent) {
        when (event) {
            is AddingFlightControllerEvent.OnViewCreated -> {
                // Kept here because flightAdded runs in a later event and needs the carrier code
                // for notification data.
                airlineCode = event.airlineCode
                onViewCreated(
                    departureDate = event.departDate,
                    airlineCode = event.airlineCode,
                    bookingReference = event.bookingReference
                )
            }

            is AddingFlightControllerEvent.TravelRequirementsSeen -> {
                viewModelScope.launch {
                    // With several results the itinerary is looked up by booking reference; if
                    // none matches, the confirmed singleItinerary is used, and if neither exists
                    // nothing happens.
                    val itinerary = uiState.value?.flightLists?.firstOrNull {
                        it.bookingRef == event.bookingReference
                    }
                    itinerary?.let {
                        flightAdded(it)
                    } ?: singleItinerary?.let { flightItinerary ->
                        flightAdded(flightItinerary)
                    }
                }
            }

            is AddingFlightControllerEvent.FlightConfirmed -> {
                // Assigned before the coroutine starts so that saveFlight's fallback can find this
                // itinerary, since the single-result path leaves uiState's flight lists untouched.
                singleItinerary = event.flightItinerary
                viewModelScope.launch {
                    // Put the flight being selected into local model store
                    saveFlight(event.flightItinerary.bookingRef)
                    // The converter is given a one-element list and first() takes its single item;
                    // an empty result from the converter would throw NoSuchElementException here.
                    navigation.postValue(
                        AddingFlightNavigation.ShowTravelRequirements(
                            flightDetailsItem = flightDetailsItemConverterUseCase.convertFlightDetailsResponseToRecyclerItem(
                                listOf(event.flightItinerary)
                            ).first()

                        )
                    )
                }
            }
        }
    }

    /**
     * Prefers a matching itinerary from the displayed list and otherwise stores singleItinerary;
     * if neither exists, nothing is stored.
     */
    private suspend fun saveFlight(bookingRef: String) {
        (uiState.value?.flightLists?.firstOrNull { it.bookingRef == bookingRef }
            ?: singleItinerary)?.let {
            flightItineraryStoreUseCase.storeFlightSelected(it)
        }

    }

    private suspend fun flightAdded(flightItinerary: FlightItinerary) {
        // Loading is shown only around the two remote calls; both return an empty list on failure
        // instead of throwing, so loading is always switched off again.
        setUIState(isLoading = true)
        val flightsForActions =
            getActionsForFlightSelected(flightItinerary, ActionTriggerType.ADD_FLIGHT)
        val triggerAddflightType = ActionTriggerType.ADD_FLIGHT
        val shortInviteUrls =
            getShortInviteUrlsForFlightSelected(flightItinerary, triggerAddflightType)
        setUIState(isLoading = false)

        // Exact, case-sensitive match of the handler string against the enum name; only those
        // itineraries get notifications, which are scheduled and recorded once per flight segment.
        if (AirlineHandler.COLLINS.name.equals(flightItinerary.handler, ignoreCase = false)) {
            flightItinerary.flightList.forEachIndexed { _, flight ->
                val departureLocalDateTime =
                    flight.airports.originDeparture.scheduledDepartureLocalDatetime
                flightNotificationScheduler.setFlightNotificationSchedular(
                    departureLocalDateTime,
                    flight.id
                )
                localFlightNotificationRepository.set(
                    FlightNotificationData(
                        segmentId = flight.id,
                        carrier = airlineCode ?: flight.carriers.operating.code,
                        bookingRef = flightItinerary.bookingRef,
                        departureDate = departureLocalDateTime
                    )
                )
            }
        }

        shareCredentialsNavArguments.clear()
        // Actions and invitations are paired by index below, so share data is built only when both
        // are non-empty and the same size. For example, 2 actions and 1 invitation store nothing
        // and lead to the plain saved-flight navigation.
        if (flightsForActions.isNotEmpty() && shortInviteUrls.isNotEmpty() && flightsForActions.size == shortInviteUrls.size) {
            storeShareCredentialInfo(
                shortInviteUrls = shortInviteUrls,
                actions = flightsForActions,
                flightItinerary = flightItinerary
            )
            // Index idx of the actions is assumed to correspond to index idx of the invitations; a
            // null display text becomes an empty string.
            flightsForActions.forEachIndexed { idx, actionAttr ->
                val flightName = actionAttr.displayText ?: ""
                val dataPrivacyURL = actionAttr.dataPrivacyURL
                val shortInviteUrl = shortInviteUrls[idx].invitation.shortInviteUrl
                val actionId = actionAttr.actionId
                val journeyId = actionAttr.journey?.id
                val bookingRef = flightItinerary.bookingRef
                shareCredentialsNavArguments.add(
                    ShareCredentialsNavArg(
                        displayText = flightName,
                        privacyUrl = dataPrivacyURL,
                        shortInviteUrl = shortInviteUrl,
                        actionId = actionId,
                        journeyId = journeyId,
                        bookingReference = bookingRef
                    )
                )
            }

        }
        // This list is a view model field that is cleared above on each call, so only entries
        // added by this call are sent here.
        if (shareCredentialsNavArguments.isNotEmpty()) {
            navigation.postValue(
                AddingFlightNavigation.ShowSavedAddingFlight(
                    shareCredentialsArray = shareCredentialsNavArguments.toTypedArray()

                )
            )
        } else {
            // Reached when there were no actions or invitations, or their counts differed.
            navigation.postValue(
                AddingFlightNavigation.ShowSavedAddingFlight()
            )
        }
    }

    /**
     * Builds one record per invitation and matches each to its action by actionId rather than by
     * position. With duplicate ids, findLast picks the last action. Without a match, journeyId
     * falls back to the first flight's journey id or an empty string, shareStatus to DEFAULT, and
     * the other action fields to null. All records are written in a single set call.
     */
    private suspend fun storeShareCredentialInfo(
        shortInviteUrls: List<InvitationDetails>,
        actions: List<ActionAttributes>,
        flightItinerary: FlightItinerary
    ) {
        val shareCredentialRepositoryInfoList = mutableListOf<ShareCredentialRepositoryInfo>()
        for (shortInviteUrl in shortInviteUrls) {
            val actionAttribute =
                actions.findLast { action -> action.actionId == shortInviteUrl.actionId }
            val shareCredentialRepositoryInfo = ShareCredentialRepositoryInfo(
                actionId = shortInviteUrl.actionId,
                bookingReference = flightItinerary.bookingRef,
                shortInviteUrl = shortInviteUrl.invitation.shortInviteUrl,
                journeyId = actionAttribute?.journey?.id
                    ?: flightItinerary.flightList.firstOrNull()?.journey?.id.orEmpty(),
                shareType = ActionTriggerType.ADD_FLIGHT.name,
                shareStatus = actionAttribute?.shareStatus ?: ShareStatus.DEFAULT,
                displayText = actionAttribute?.displayText,
                privacyUrl = actionAttribute?.dataPrivacyURL,
                departureDate = actionAttribute?.departureDate,
                credentialId = null
            )
            shareCredentialRepositoryInfoList.add(shareCredentialRepositoryInfo)
        }
        shareCredentialRepository.set(shareCredentialRepositoryInfoList)
    }

    /**
     * Copies the invitations from a successful result; on failure the list stays empty, which
     * makes flightAdded skip the share credentials.
     */
    private suspend fun getShortInviteUrlsForFlightSelected(
        flightItinerary: FlightItinerary,
        addFlightTriggerType: ActionTriggerType
    ): List<InvitationDetails> {
        val shortInviteUrls = mutableListOf<InvitationDetails>()
        inviteForActionsUseCase.getInvitationsForFlightSelected(
            flightItinerary,
            addFlightTriggerType
        ).onSuccess { repositoryInvitationsData ->
            for (invitation in repositoryInvitationsData.invitations) {
                shortInviteUrls.add(invitation)
            }
        }
        return shortInviteUrls
    }

    /**
     * Fetches the actions for the itinerary, then keeps only those returned by
     * getActionsForTriggerType for ADD_FLIGHT; a failed fetch yields an empty list.
     */
    private suspend fun getActionsForFlightSelected(
        flightItinerary: FlightItinerary,
        addFlightTriggerType: ActionTriggerType
    ): List<ActionAttributes> {
        val filteredActions = mutableListOf<ActionAttributes>()
        actionsForFlightItineraryUseCase.getActions(
            flightItinerary,
            addFlightTriggerType
        ).onSuccess { repositoryActionsData ->
            filteredActions.apply {
                addAll(
                    actionsForFlightItineraryUseCase.getActionsForTriggerType(
                        repositoryActionsData,
                        ActionTriggerType.ADD_FLIGHT
                    )
                )
            }
        }
        return filteredActions
    }

    override fun submitUiEvent(event: AddingFlightUiEvent) {
        when (event) {
            is AddingFlightUiEvent.FlightItemClicked -> {
                // The clicked item is cast to FlightDetailsItem; any other item type throws
                // ClassCastException before the coroutine starts.
                val uiEvent = event.item as FlightDetailsItem
                viewModelScope.launch {
                    // Storing comes first so that the selection is in the local store before the
                    // travel requirements screen is shown.
                    saveFlight(uiEvent.bookingReference)
                    navigation.postValue(AddingFlightNavigation.ShowTravelRequirements(uiEvent))
                }
            }

            AddingFlightUiEvent.NoneOfTheseClicked -> {
                contextualAction.postValue(AddingFlightContextualAction.ShowNoneOfTheseDialog)
            }
        }
    }

    override fun submitContextualResult(result: AddingFlightContextualResult) {
        when (result) {
            AddingFlightContextualResult.TryAgain -> {
                // Retrying sends the user back to the add-flight entry screen rather than
                // repeating the lookup.
                navigation.postValue(AddingFlightNavigation.ShowAddAddingFlight)
            }
        }
    }

    private fun onViewCreated(
        airlineCode: String,
        departureDate: Long,
        bookingReference: String?,

        ) {
        // The loading state and label are posted synchronously, before the lookup coroutine
        // starts.
        setUIState(isLoading = true, loadingLabel = R.string.flight_get_flight_loading)
        viewModelScope.launch {
            launchGetAndDisplayFlights(airlineCode, departureDate, bookingReference)
        }
    }

    private suspend fun launchGetAndDisplayFlights(
        airlineCode: String,
        departureDate: Long,
        bookingReference: String?
    ) {
        // The epoch-based departure date is converted by the formatter into the string form that
        // the query expects.
        getFlightsUseCase.getFlights(
            GetFlightsQuery(
                carrierCode = airlineCode,
                departureDate = dateToDayMonthYearFormatter.timeInZuluFormatForFlights(
                    departureDate
                ),
                bookingReference = bookingReference
            )
        ).onFailure { runtimeFailure ->
            when (runtimeFailure.code) {
                // Failure codes map to dialogs: 406 for route not available, 500 for no flight
                // found, and NO_NETWORK for a retry dialog. Any other code shows the none-of-these
                // dialog.
                406 -> {
                    // route not available
                    contextualAction.postValue(AddingFlightContextualAction.ShowRouteNotAvailableDialog)
                }

                500 -> {
                    contextualAction.postValue(AddingFlightContextualAction.ShowNoAddingFlightFoundDialog)
                }

                ErrorConstants.NO_NETWORK -> {
                    // The retry event rebuilds OnViewCreated with the same arguments, so retrying
                    // reruns the whole lookup and also resets airlineCode.
                    contextualAction.postValue(
                        AddingFlightContextualAction.ShowNoNetworkDialog(
                            tryAgainEvent = AddingFlightControllerEvent.OnViewCreated(
                                departDate = departureDate,
                                airlineCode = airlineCode,
                                bookingReference = bookingReference
                            )
                        )
                    )
                }

                else -> {
                    contextualAction.postValue(AddingFlightContextualAction.ShowNoneOfTheseDialog)
                }
            }
            // Runs after every failure branch, so loading is always cleared.
            setUIState(isLoading = false)
        }.onSuccess { flightResponse ->
            when (flightResponse.size) {
                // An empty successful response is handled like a 500 failure.
                0 -> {
                    contextualAction.postValue(AddingFlightContextualAction.ShowNoAddingFlightFoundDialog)
                    setUIState(isLoading = false)
                }

                // A single itinerary is not put into the UI state; it goes straight to the
                // confirmation dialog, and FlightConfirmed later records it in singleItinerary.
                1 -> {
                    launchConfirmationDialog(flightResponse)
                }

                else -> {
                    // Two or more itineraries are put in the UI state so the user can pick one;
                    // the loading label resets to 0.
                    setUIState(
                        false, // Stop progress bar!
                        flightItinerary = flightResponse
                    )
                }
            }
        }
    }

    /**
     * Loading is cleared first; only the first itinerary is shown for confirmation, and callers
     * pass a one-element list.
     */
    private fun launchConfirmationDialog(flightItineraryList: List<FlightItinerary>) {
        setUIState(isLoading = false)
        contextualAction.postValue(
            AddingFlightContextualAction.ShowDialogForSingleItinerary(
                titleString = R.plurals.flights_confirm_header_flight,
                bodyString = R.string.flights_confirm_body_flight,
                flightItinerary = flightItineraryList.first()
            )
        )
    }

    /**
     * Any argument that is omitted keeps its current value from uiState, except loadingLabel,
     * which resets to 0. For example, setUIState(isLoading = false) keeps the flight list but
     * clears the label. A null flight list becomes an empty list.
     */
    private fun setUIState(
        isLoading: Boolean = uiState.value?.isLoading ?: false,
        flightItinerary: List<FlightItinerary>? = uiState.value?.flightLists ?: emptyList(),
        loadingLabel: Int = 0
    ) {
        (AddingFlightUiState(
            isLoading = isLoading,
            flightLists = flightItinerary.orEmpty(),
            loadingLabel = loadingLabel
        ).apply {
            uiState.postValue(this)
        })
    }
}
