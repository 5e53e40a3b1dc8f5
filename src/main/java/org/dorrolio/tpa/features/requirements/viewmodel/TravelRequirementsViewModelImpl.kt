/*
 * Drives a travel requirements screen for one flight. An OnCreated controller event stores the
 * flight and starts an asynchronous fetch whose result is posted as UI state, while UI events turn
 * item clicks into browser navigation and close clicks into a dismiss dialog. Every state update
 * goes through postUiState, which merges the given fields with the latest posted state. Because
 * the flight is held in a lateinit field, OnCreated must arrive before CloseClicked.
 */
package org.dorrolio.tpa.features.requirements.viewmodel

import android.util.Patterns
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.ErrorConstants
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.flights.cell.FlightDetailsItem
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern
import org.dorrolio.tpa.features.requirements.presentation.TravelRequirementsContextualAction
import org.dorrolio.tpa.features.requirements.presentation.TravelRequirementsControllerEvent
import org.dorrolio.tpa.features.requirements.presentation.TravelRequirementsNavigation
import org.dorrolio.tpa.features.requirements.presentation.TravelRequirementsUiEvent
import org.dorrolio.tpa.features.requirements.presentation.TravelRequirementsUiState
import org.dorrolio.tpa.features.requirements.presentation.item.TravelRequirementItem
import org.dorrolio.tpa.features.requirements.usecase.FlightTravelRequirementsFetchUseCase
import org.dorrolio.tpa.features.requirements.usecase.TravelRequirementItemConverterUseCase
import org.koin.core.component.inject

class TravelRequirementsViewModelImpl : TravelRequirementsViewModel() {

    /**
     * Set only in onCreated; showDismissDialog reads bookingReference from it, so a CloseClicked
     * before any OnCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var flightDetailsItem: FlightDetailsItem
    /**
     * Both use cases are resolved through Koin lazily, on first access.
     */
    internal val travelRequirementItemConverterUseCase: TravelRequirementItemConverterUseCase by inject()
    internal val travelRequirementsFetchUseCase: FlightTravelRequirementsFetchUseCase by inject()

    override fun submitControllerEvent(event: TravelRequirementsControllerEvent) {
        when (event) {
            is TravelRequirementsControllerEvent.OnCreated -> onCreated(event)
        }
    }

    /**
     * A repeated OnCreated replaces the stored flight and fetches again, which is how the
     * no-network dialog's attached event can restart loading.
     */
    private fun onCreated(onCreatedEvent: TravelRequirementsControllerEvent.OnCreated) {
        flightDetailsItem = onCreatedEvent.flightDetailsItem
        setUiState(flightDetailsItem)
    }

    override fun submitUiEvent(event: TravelRequirementsUiEvent) {
        when (event) {
            is TravelRequirementsUiEvent.ItemOnClick -> handleItemOnClick(event)
            is TravelRequirementsUiEvent.CloseClicked -> showDismissDialog()
        }
    }

    private fun showDismissDialog() {
        navigation.postValue(
            TravelRequirementsNavigation.DismissDialog(
                bookingReference = flightDetailsItem.bookingReference
            )
        )
    }

    /**
     * Clicked items that are not TravelRequirementItem are ignored; a non-blank hrefLink takes
     * priority, and a blank one falls back to scanning the item text.
     */
    private fun handleItemOnClick(event: TravelRequirementsUiEvent.ItemOnClick) {
        (event.item as? TravelRequirementItem)?.let { item ->
            when {
                item.hrefLink.isNotBlank() ->
                    navigation.postValue(
                        TravelRequirementsNavigation.OpenUrlInBrowser(item.hrefLink)
                    )
                else -> checkIfPlainTextHasUrls(item)
            }
        }
    }

    /**
     * Verify that freetext could be clickable, by searching for links
     */
    private fun checkIfPlainTextHasUrls(item: TravelRequirementItem) {
        // Only the first URL-like match is opened, so text with two links opens the earlier one
        // and text with none posts no navigation.
        with(Patterns.WEB_URL.matcher(item.spannableString)) {
            if (find()) {
                val matchStart: Int = start()
                val matchEnd: Int = end()
                val plainTextLink: CharSequence = item.spannableString.subSequence(
                    matchStart,
                    matchEnd
                )
                navigation.postValue(
                    TravelRequirementsNavigation.OpenUrlInBrowser(plainTextLink.toString())
                )
            }
        }
    }

    /**
     * The loading flag is posted before the coroutine starts, and both the failure and success
     * branches post it back to false.
     */
    private fun setUiState(flightDetailsItem: FlightDetailsItem) {
        postUiState(isLoading = true)
        viewModelScope.launch {
            travelRequirementsFetchUseCase.getTravelRequirements(flightDetailsItem)
                .onFailure { failure ->
                    if (failure.code == ErrorConstants.NO_NETWORK) {
                        // Only NO_NETWORK failures raise a dialog, carrying an OnCreated for the
                        // same flight so it can be resubmitted; other failures just clear loading
                        // and keep any earlier list.
                        contextualAction.postValue(
                            TravelRequirementsContextualAction.ShowNoNetworkDialog(
                                TravelRequirementsControllerEvent.OnCreated(flightDetailsItem)
                            )
                        )
                    }
                    postUiState(isLoading = false)
                }
                .onSuccess { requirement ->
                    if (requirement != null) {
                        // A null createdAt gives a null lastFetched, which overwrites an earlier
                        // value because it is passed to postUiState by name.
                        val lastFetched = requirement.createdAt?.let { lastFetched ->
                            val dateTimeConverter: DateTimeConverter =
                                DateTimeConverter()
                                    .from(DateTimePattern.LOCAL_ISO_8601)
                                    .to(DateTimePattern.LOCAL_MEDIUM_DATE_SPACED)
                            dateTimeConverter.convert(lastFetched, lastFetched)
                        }
                        postUiState(
                            isLoading = false,
                            lastFetched = lastFetched,
                            list = travelRequirementItemConverterUseCase.convertTravelResponseToTravelRequirementsList(
                                requirement
                            ),
                            origin = flightDetailsItem.originName,
                            destination = flightDetailsItem.destinationName
                        )
                        // The full-screen request depends on the list read back from the latest
                        // state, so an empty converted list leaves the dialog size unchanged.
                        if (uiState.latestValue?.list?.isNotEmpty() == true) {
                            contextualAction.postValue(
                                TravelRequirementsContextualAction.MakeDialogFullScreen
                            )
                        }
                    } else {
                        // With no requirement, list and lastFetched fall back to their defaults,
                        // keeping whatever the previous state held.
                        postUiState(
                            isLoading = false,
                            origin = flightDetailsItem.originName,
                            destination = flightDetailsItem.destinationName
                        )
                    }
                }
        }
    }

    /**
     * Each parameter defaults to the matching field of the latest state, so callers name only the
     * fields they change. With no earlier state, the first call postUiState(isLoading = true)
     * posts true, 0, null, an empty list and two empty strings.
     */
    private fun postUiState(
        isLoading: Boolean = uiState.latestValue?.isLoading ?: false,
        loadingLabel: Int = uiState.latestValue?.loadingLabel ?: 0,
        lastFetched: String? = uiState.latestValue?.lastFetched,
        list: List<RecyclerItem> = uiState.latestValue?.list ?: emptyList(),
        origin: String = uiState.latestValue?.origin ?: "",
        destination: String = uiState.latestValue?.destination ?: ""
    ) = uiState.postValue(
        TravelRequirementsUiState(
            isLoading,
            loadingLabel,
            lastFetched,
            list,
            origin,
            destination
        )
    )
}
