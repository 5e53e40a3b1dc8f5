/*
 * Drives the add-flight screen: it loads the airline list, tracks the chosen airline and departure
 * date, and turns controller and UI events into posted UI state, navigation and dialog actions.
 * Controller events come from the view being created and from the date picker, while UI events
 * come from user taps. Airlines are fetched when the view is created, and choosing one switches
 * between a booking-reference form and a departure-date field according to its handler. Retrieving
 * flight details first checks the booking reference when that form is shown, then navigates with
 * the date, airline code and reference. All state posted here goes through updateUiState, which
 * copies unchanged fields from the latest state.
 */
package org.dorrolio.tpa.features.searchflight.presenter.viewmodel

import androidx.lifecycle.viewModelScope
import java.time.OffsetDateTime
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.ErrorConstants
import org.dorrolio.tpa.components.repository.flights.airlines.model.Airline
import org.dorrolio.tpa.components.repository.flights.airlines.model.AirlineHandler
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.extensions.toEpochMilli
import org.dorrolio.tpa.features.searchflight.domain.usecase.BookingReferenceValidationUseCase
import org.dorrolio.tpa.features.searchflight.domain.usecase.GetCarriersUseCase
import org.dorrolio.tpa.features.searchflight.presenter.ui.AddFlightsContextualAction.OpenBookingReferenceTitleExplanationDialog
import org.dorrolio.tpa.features.searchflight.presenter.ui.AddFlightsContextualAction.ShowNoNetworkDialog
import org.dorrolio.tpa.features.searchflight.presenter.ui.AddFlightsControllerEvent
import org.dorrolio.tpa.features.searchflight.presenter.ui.AddFlightsControllerEvent.DepartureDatePicked
import org.dorrolio.tpa.features.searchflight.presenter.ui.AddFlightsControllerEvent.OnViewCreated
import org.dorrolio.tpa.features.searchflight.presenter.ui.AddFlightsNavigation.OpenDepartureDatePicker
import org.dorrolio.tpa.features.searchflight.presenter.ui.AddFlightsNavigation.OpenFlightDetailsListScreen
import org.dorrolio.tpa.features.searchflight.presenter.ui.AddFlightsUiEvent
import org.dorrolio.tpa.features.searchflight.presenter.ui.AddFlightsUiEvent.AirlineCarrierSelected
import org.dorrolio.tpa.features.searchflight.presenter.ui.AddFlightsUiEvent.BookingReferenceInfoClicked
import org.dorrolio.tpa.features.searchflight.presenter.ui.AddFlightsUiEvent.DepartureDateClicked
import org.dorrolio.tpa.features.searchflight.presenter.ui.AddFlightsUiEvent.RetrieveFlightDetailsClicked
import org.dorrolio.tpa.features.searchflight.presenter.ui.AirlinesUiState
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

internal class AddFlightViewModelImpl : AddFlightViewModel(), KoinComponent {

    /**
     * Departure date in epoch milliseconds. It starts at the current time so the date picker and
     * the navigation target have a value before the user picks a date.
     */
    private var departDate: Long = OffsetDateTime.now().toEpochMilli()

    private val getCarriersUseCase: GetCarriersUseCase by inject()
    private val bookingReferenceValidationUseCase: BookingReferenceValidationUseCase by inject()

    override fun submitControllerEvent(event: AddFlightsControllerEvent) {
        when (event) {
            OnViewCreated -> getAndDisplayAirlines()
            is DepartureDatePicked -> {
                // The picked date is kept here as well as in the UI state, because navigation
                // reads this field and not the state.
                departDate = event.departDate
                updateUiState(
                    isLoading = false,
                    airlineList = airlineList,
                    departDate = departDate,
                    showDepartureDate = true,
                    showBookingReferenceView = false
                )
            }
        }
    }

    override fun submitUiEvent(event: AddFlightsUiEvent) {
        when (event) {
            DepartureDateClicked -> {
                navigation.postValue(
                    OpenDepartureDatePicker(
                        departDateSelected = departDate
                    )
                )
            }
            is RetrieveFlightDetailsClicked -> onRetrieveFlightDetailsClicked(event)
            is AirlineCarrierSelected -> {
                // The position is offset by one, so position 1 selects airlineList[0].
                selectedAirline = airlineList[event.listPosition - 1]
                // COLLINS airlines need a booking reference and INTERNAL airlines need a departure
                // date. Any other handler, or no selection, leaves the state as it was.
                when (selectedAirline?.airlineHandler) {
                    AirlineHandler.COLLINS -> updateUiState(
                        showDepartureDate = false,
                        showBookingReferenceView = true,
                    )
                    AirlineHandler.INTERNAL -> updateUiState(
                        showDepartureDate = true,
                        showBookingReferenceView = false,
                    )
                    else -> { Unit }
                }
            }
            // Only opens the explanation dialog. No state changes.
            BookingReferenceInfoClicked -> contextualAction.postValue(
                OpenBookingReferenceTitleExplanationDialog
            )
        }
    }

    /**
     * Does nothing until an airline is selected. If no UI state has been posted yet, the
     * booking-reference check is skipped and navigation goes ahead.
     */
    private fun onRetrieveFlightDetailsClicked(event: RetrieveFlightDetailsClicked) {
        selectedAirline?.let { airline ->
            uiState.latestValue?.let { state ->
                if (state.showBookingReferenceView) {
                    // A null, blank or invalid reference shows the error and returns early, so the
                    // screen does not navigate.
                    if (event.bookingRef.isNullOrBlank() ||
                        bookingReferenceValidationUseCase.isValid(event.bookingRef).not()
                    ) {
                        updateUiState(showBookingReferenceError = true)

                        return
                    }

                    // Clears any error left from an earlier failed attempt before navigating.
                    updateUiState(showBookingReferenceError = false)
                }
            }
            navigation.postValue(
                OpenFlightDetailsListScreen(
                    departDate = departDate,
                    airlineCode = airline.code,
                    bookingRef = event.bookingRef
                )
            )
        }
    }

    /**
     * Runs the fetch in viewModelScope, so it is cancelled with the view model.
     */
    private fun getAndDisplayAirlines() {
        viewModelScope.launch { launchGetAirlines() }
    }

    private suspend fun launchGetAirlines() {
         getCarriersUseCase.getAirlines(AirlineHandler.ALL)
            .onFailure {
                // 998 signals a missing network connection
                if (it.code == ErrorConstants.NO_NETWORK) {
                    // The retry action re-sends OnViewCreated, which runs this fetch again.
                    contextualAction.postValue(
                        ShowNoNetworkDialog(tryAgainEvent = OnViewCreated)
                    )
                }
                Timber.e(it.message)
                // Turns off loading and hides both input sections, but keeps any airline list
                // already loaded.
                updateUiState(
                    isLoading = false,
                    airlineList = airlineList,
                    departDate = departDate,
                    showDepartureDate = false,
                    showBookingReferenceView = false
                )
            }
            .onSuccess {
                // Names are compared case-insensitively with all whitespace removed. For example,
                // "Air Lingus" becomes "AirLingus", so it sorts after "Airbus" because b comes
                // before L. With spaces kept, the space would put "Air Lingus" first.
                airlineList = it.sortedWith(
                    compareBy(String.CASE_INSENSITIVE_ORDER) { a -> a.name.replace("\\s".toRegex(), "") }
                )
                // The sorted list replaces the old one, so list positions change and an earlier
                // selection could point to the wrong airline. The selection is therefore cleared.
                selectedAirline = null
                updateUiState(
                    isLoading = false,
                    airlineList = airlineList,
                    departDate = departDate,
                    showDepartureDate = false,
                    showBookingReferenceView = false
                )
            }
    }

    /**
     * Each parameter defaults to the matching field of the latest state, or to a fixed fallback
     * when there is none, so callers pass only the fields they change. For example,
     * updateUiState(showBookingReferenceError = true) keeps the list, date and visibility flags as
     * they were.
     */
    private fun updateUiState(
        isLoading: Boolean = uiState.latestValue?.isLoading ?: false,
        airlineList: List<Airline> = uiState.latestValue?.airlineList ?: emptyList(),
        departDate: Long = uiState.latestValue?.departDate ?: OffsetDateTime.now().toEpochMilli(),
        showDepartureDate: Boolean = uiState.latestValue?.showDepartureDate ?: false,
        showBookingReferenceView: Boolean = uiState.latestValue?.showBookingReferenceView ?: false,
        showBookingReferenceError: Boolean = uiState.latestValue?.showBookingReferenceError ?: false
    ) {
        uiState.postValue(
            AirlinesUiState(
                isLoading = isLoading,
                airlineList = airlineList,
                departDate = departDate,
                showDepartureDate = showDepartureDate,
                showBookingReferenceView = showBookingReferenceView,
                showBookingReferenceError = showBookingReferenceError
            )
        )
    }
}
