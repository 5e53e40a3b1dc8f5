/*
 * Runs the travel-reasons dialog: a controller OnCreated event starts loading the reasons for a
 * booking reference, and UI events close the dialog or open a link. Loading posts a loading state,
 * then calls the injected fetch use case inside viewModelScope. A failure clears loading and, for
 * no network, posts a dialog action. A success posts the list with a title chosen from the first
 * reason's result code. Every state write goes through postUiState, which fills omitted fields
 * from the latest state.
 */
package org.dorrolio.tpa.features.results.reasons.viewmodel

import android.util.Patterns
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.ErrorConstants
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.features.results.R
import org.dorrolio.tpa.features.results.reasons.presentation.TravelReasonsContextualAction
import org.dorrolio.tpa.features.results.reasons.presentation.TravelReasonsControllerEvent
import org.dorrolio.tpa.features.results.reasons.presentation.TravelReasonsNavigation
import org.dorrolio.tpa.features.results.reasons.presentation.TravelReasonsUiEvent
import org.dorrolio.tpa.features.results.reasons.presentation.TravelReasonsUiState
import org.dorrolio.tpa.features.results.reasons.presentation.item.TravelReasonsItem
import org.dorrolio.tpa.features.results.reasons.usecase.TravelReasonsFetchUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TravelReasonsViewModelImpl :
    TravelReasonsViewModel(), KoinComponent {

    /**
     * Koin resolves this lazily on first access inside setUiState, so a missing binding fails
     * there rather than at construction.
     */
    private val travelReasonsFetchUseCase: TravelReasonsFetchUseCase by inject()

    override fun submitControllerEvent(event: TravelReasonsControllerEvent) {
        when (event) {
            is TravelReasonsControllerEvent.OnCreated -> onCreated(event)
        }
    }

    private fun onCreated(onCreatedEvent: TravelReasonsControllerEvent.OnCreated) {
        // The booking reference is used as the journey id passed to the fetch.
        setUiState(onCreatedEvent.bookingRef)
    }

    override fun submitUiEvent(event: TravelReasonsUiEvent) {
        when (event) {
            is TravelReasonsUiEvent.CloseClicked -> navigation.postValue(TravelReasonsNavigation.DismissDialog)
            is TravelReasonsUiEvent.ItemOnClick -> handleItemOnClick(event)
        }
    }

    /**
     * Items that are not TravelReasonsItem are ignored. A non-blank hrefLink is opened as is.
     * Otherwise the first WEB_URL match in the text is opened, e.g. "See example.com for details"
     * opens "example.com"; text with no match posts nothing.
     */
    private fun handleItemOnClick(event: TravelReasonsUiEvent.ItemOnClick) {
        (event.item as? TravelReasonsItem)?.let { item ->
            if (!(!item.hrefLink.isNullOrBlank())) {
                // No explicit link: open the first URL found in the item text
                Patterns.WEB_URL.matcher(item.spannableString).run {
                    // start() and end() are only valid after a successful find(), so the substring
                    // is taken inside this check.
                    if (find())
                        navigation.postValue(
                            TravelReasonsNavigation.OpenUrlInBrowser(
                                item.spannableString.subSequence(
                                    start(),
                                    end()
                                ).toString()
                            )
                        )

                }
            } else {
                navigation.postValue(TravelReasonsNavigation.OpenUrlInBrowser(item.hrefLink))
            }
        }
    }

    private fun setUiState(journeyId: String) {
        // Loading is posted before the coroutine starts, so the UI shows progress first; the
        // coroutine is cancelled together with viewModelScope.
        postUiState(isLoading = true)
        viewModelScope.launch {
            travelReasonsFetchUseCase.getTravelReasons(journeyId)
                .onFailure { failure ->
                    // 998: no network connection
                    if (failure.code == ErrorConstants.NO_NETWORK) {
                        // The action carries an OnCreated event for the same journey id, and
                        // submitting that event again reruns this whole load.
                        contextualAction.postValue(
                            TravelReasonsContextualAction.ShowNoNetworkDialog(
                                TravelReasonsControllerEvent.OnCreated(journeyId)
                            )
                        )
                    }
                    // Loading is cleared on every failure, not only on no network; the previous
                    // list and title stay.
                    postUiState(isLoading = false)
                }
                .onSuccess { reasons ->
                    postUiState(
                        isLoading = false,
                        list = reasons,
                        reasonsTitle =
                        when (reasons.firstOrNull()?.resultCode) {
                            "CONDITIONAL" -> R.string.results_results_title_conditions
                            "FAILURE", null -> R.string.results_results_title_reasons
                            else -> R.string.results_results_title_reasons
                        }
                    )
                }
        }
    }

    /**
     * Each parameter defaults to the matching field of the latest state, or to false, an empty
     * list or 0 when there is none. Callers pass only what changes, e.g. postUiState(isLoading =
     * false) keeps the current list and title.
     */
    private fun postUiState(
        isLoading: Boolean = uiState.latestValue?.isLoading ?: false,
        list: List<RecyclerItem> = uiState.latestValue?.list ?: emptyList(),
        @StringRes reasonsTitle: Int = uiState.latestValue?.reasonsTitle ?: 0,
        @StringRes loadingLabel: Int = uiState.latestValue?.loadingLabel ?: 0
        ) {
        // Fields are passed by position, so their order must match the TravelReasonsUiState
        // constructor: loading, list, title, loading label.
        uiState.postValue(
            TravelReasonsUiState(
                isLoading,
                list,
                reasonsTitle,
                loadingLabel
            )
        )
    }
}
