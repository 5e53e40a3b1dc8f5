/*
 * Drives the checklist screen. A controller OnCreated event loads checklist data through the
 * repository use case, caches the flight details, result ids and journey id, and publishes the
 * loading, destination and list state. UI events are routed by item type and document status
 * either to navigation targets or to contextual dialogs. Taps that need the cached values only
 * work after the load succeeds; before that they take the error path. Every state change goes
 * through postUIState, which copies any field not passed from the latest state, so callers pass
 * only what changes.
 */
package org.dorrolio.tpa.features.checklist.presenter.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.flights.cell.FlightDetailsItem
import org.dorrolio.tpa.components.local.checklist.ChecklistDocumentStatus
import org.dorrolio.tpa.components.local.checklist.ChecklistDocumentType
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.features.checklist.presenter.ChecklistContextualAction
import org.dorrolio.tpa.features.checklist.presenter.ChecklistControllerEvent
import org.dorrolio.tpa.features.checklist.presenter.ChecklistNavigation
import org.dorrolio.tpa.features.checklist.presenter.ChecklistUiEvent
import org.dorrolio.tpa.features.checklist.presenter.ChecklistUiState
import org.dorrolio.tpa.features.checklist.presenter.adapter.cell.flightadddocument.FlightAddDocumentItem
import org.dorrolio.tpa.features.checklist.presenter.adapter.cell.flightdocument.FlightDocumentItem
import org.dorrolio.tpa.features.checklist.presenter.usecase.ChecklistRepoUseCase
import org.koin.core.component.inject
import timber.log.Timber

class ChecklistViewModelImpl : ChecklistViewModel() {

    /**
     * Set only when loading succeeds; launchTravelRequirements reads it and reports an error while
     * it is still null.
     */
    var flightDetailsItem: FlightDetailsItem? = null
    /**
     * Cached together with journeyId from the same load; lunchTravelPass needs both to be non-null
     * to build the travel pass navigation.
     */
    var resultIds: Array<String>? = null
    var journeyId: String? = null
    
    /**
     * Koin resolves this lazily on first use, which is inside onCreate.
     */
    private val repoUseCase: ChecklistRepoUseCase by inject()

    override fun submitControllerEvent(event: ChecklistControllerEvent) {
        when (event) {
            is ChecklistControllerEvent.OnCreated -> onCreate(event)
        }
    }

    private fun onCreate(event: ChecklistControllerEvent.OnCreated) {
        // Shows the loading state before the coroutine starts. The failure path clears it through
        // postErrorState, and the success path sets isLoading to false.
        postUIState(isLoading = true)
        viewModelScope.launch {
            val checklistItemsResult =
                repoUseCase.getChecklistData(
                    event.departDate,
                    event.airlineCode,
                    event.bookingReference
                )
            // On failure, the error's string form is logged and the error dialog is shown. On
            // success, the three cached fields are stored before the new state is posted, so taps
            // on the posted list can find them.
            checklistItemsResult.onFailure { postErrorState(it.toString()) }.onSuccess {
                this@ChecklistViewModelImpl.flightDetailsItem = it.flightDetailsItem
                this@ChecklistViewModelImpl.resultIds = it.resultIds
                this@ChecklistViewModelImpl.journeyId = it.journeyId
                postUIState(
                    isLoading = false,
                    destination = it.destination,
                    list = it.list
                )
            }
        }
    }

    override fun submitUiEvent(event: ChecklistUiEvent) {
        // A checkbox tap copies its checked value into isButtonEnabled, so the submit button is
        // enabled only while the box is ticked. Submit itself only asks for confirmation.
        when (event) {
            is ChecklistUiEvent.TravelRequirementsClicked -> launchTravelRequirements()
            is ChecklistUiEvent.ItemClicked -> onItemClicked(event)
            is ChecklistUiEvent.CheckboxClicked -> postUIState(
                isChecked = event.isChecked,
                isButtonEnabled = event.isChecked
            )

            is ChecklistUiEvent.SubmitButtonClicked -> {
                contextualAction.postValue(ChecklistContextualAction.ShowSubmitConfirmationDialog)
            }
        }
    }

    private fun onItemClicked(event: ChecklistUiEvent.ItemClicked) {
        when (event.item) {
            is FlightDocumentItem -> onFlightDocumentItemClicked(event.item)
            is FlightAddDocumentItem -> contextualAction.postValue(ChecklistContextualAction.ShowAddDocumentDialog)
            else -> Timber.e("Unknown item clicked: $event")
        }
    }

    private fun onFlightDocumentItemClicked(item: FlightDocumentItem) {
        when (item.type) {
            // Travel pass documents have their own status routing; every other document type goes
            // to onOtherDocumentClicked.
            ChecklistDocumentType.TRAVEL_PASS -> onTravelPassClicked(item)
            else -> onOtherDocumentClicked(item)
        }
    }

    private fun onTravelPassClicked(item: FlightDocumentItem) {
        // PENDING, FAILED_CONDITIONAL and ADDED open the travel pass. NOT_UPLOADED and FAILED open
        // the health flow. Any other status is ignored.
        when (item.status) {
            ChecklistDocumentStatus.PENDING,
            ChecklistDocumentStatus.FAILED_CONDITIONAL,
            ChecklistDocumentStatus.ADDED,
            -> {
                lunchTravelPass()
            }
            ChecklistDocumentStatus.NOT_UPLOADED,
            ChecklistDocumentStatus.FAILED,
            -> {
                navigation.postValue(ChecklistNavigation.LaunchHealth)
            }
            else -> {}
        }
    }

    private fun onOtherDocumentClicked(item: FlightDocumentItem) {
        // Non-travel-pass documents offer the add dialog when not uploaded and open the document
        // when added; any other status does nothing.
        when (item.status) {
            ChecklistDocumentStatus.NOT_UPLOADED -> {
                contextualAction.postValue(ChecklistContextualAction.ShowAddDocumentDialog)
            }
            ChecklistDocumentStatus.ADDED -> {
                navigation.postValue(ChecklistNavigation.LaunchDocument(item))
            }
            else -> {}
        }
    }

    private fun lunchTravelPass() {
        // Guards the !! below: if the load has not succeeded yet, the error dialog is shown
        // instead of navigating.
        if (resultIds == null || journeyId == null) {
            postErrorState("resultIds || journeyId is null")
            return
        }
        navigation.postValue(ChecklistNavigation.LaunchTravelPass(resultIds!!, journeyId!!))
    }

    private fun launchTravelRequirements() {
        if (flightDetailsItem == null) {
            postErrorState("flightDetailsItem is null")
            return
        }
        navigation.postValue(
            ChecklistNavigation.LaunchTravelRequirements(flightDetailsItem!!)
        )
    }

    /**
     * Clears the loading flag before requesting the error dialog, so the loading state is gone
     * when the dialog appears.
     */
    private fun postErrorState(message: String) {
        Timber.e(message)
        postUIState(isLoading = false)
        contextualAction.postValue(ChecklistContextualAction.ShowErrorDialog)
    }

    /**
     * Each default reads the latest state. For example, postUIState(isChecked = true,
     * isButtonEnabled = true) keeps the current isLoading, destination and list. With no state
     * yet, the booleans default to false, loadingLabel to 0 and list to empty.
     */
    private fun postUIState(
        isLoading: Boolean = uiState.latestValue?.isLoading ?: false,
        loadingLabel: Int = uiState.latestValue?.loadingLabel ?: 0,
        destination: String? = uiState.latestValue?.destination,
        list: List<RecyclerItem> = uiState.latestValue?.list ?: emptyList(),
        isChecked: Boolean = uiState.latestValue?.isChecked ?: false,
        isButtonEnabled: Boolean = uiState.latestValue?.isButtonEnabled ?: false
    ) {
        val newState = ChecklistUiState(
            isLoading = isLoading,
            loadingLabel = loadingLabel,
            destination = destination,
            list = list,
            isChecked = isChecked,
            isButtonEnabled = isButtonEnabled
        )
        uiState.postValue(newState)
    }

}
