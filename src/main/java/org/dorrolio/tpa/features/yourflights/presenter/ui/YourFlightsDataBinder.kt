/*
 * Binds the your-flights screen, turning each UI state into view changes and each user action into
 * a UI event. The two adapters are created once in onBindView, which must run before onBindUiState
 * because both adapters are lateinit and reading them earlier throws. onBindUiState then feeds
 * each state's list and header data to them and toggles loading, list, empty-view, alert and
 * warning visibility. Clicks on flight rows, tabs, the add-flight button and the alert are sent as
 * YourFlightsUiEvent values through submitUiEvent.
 */
package org.dorrolio.tpa.features.yourflights.presenter.ui

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.tabs.TabLayout
import kotlin.reflect.KFunction1
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.cell.decoration.DynamicDecorationManager
import org.dorrolio.tpa.app.cell.sticky.StickyItemDecorator
import org.dorrolio.tpa.app.extensions.getStyle
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.extensions.setVisibility
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.app.usecase.flights.FlightAndTestDetailsItem
import org.dorrolio.tpa.features.flights.databinding.FragmentYourFlightsBinding
import org.dorrolio.tpa.features.yourflights.presenter.adapter.StoredFlightItemDecoration
import org.dorrolio.tpa.features.yourflights.presenter.adapter.StoredFlightsDetailsListAdapter
import org.dorrolio.tpa.features.yourflights.presenter.adapter.TabSelectedAdapter
import org.dorrolio.tpa.features.yourflights.presenter.cell.bookingreference.BookingReferenceStickyAdapter
import org.dorrolio.tpa.features.yourflights.presenter.viewmodel.YourFlightsUiEvent
import org.dorrolio.tpa.features.yourflights.presenter.viewmodel.YourFlightsUiState
import org.dorrolio.tpa.flights.R
import org.koin.core.component.inject

class YourFlightsDataBinder :
    MviDataBinder<FragmentYourFlightsBinding, YourFlightsUiState, YourFlightsUiEvent>() {

    /**
     * Both adapters are assigned only in onBindView, and stickyAdapter wraps this adapter so the
     * sticky headers follow the same list.
     */
    private lateinit var adapter: StoredFlightsDetailsListAdapter
    private lateinit var stickyAdapter: BookingReferenceStickyAdapter

    /**
     * Resolved from Koin on first use through the inject delegate.
     */
    private val styleTagFormatter: StyleTagFormatter by inject()

    override val bindingInflater: (LayoutInflater) -> FragmentYourFlightsBinding =
        FragmentYourFlightsBinding::inflate

    override fun onBindUiState(binding: FragmentYourFlightsBinding, state: YourFlightsUiState) {
        with(binding) {
            // Passes 0 as the message resource, unlike the start-up call in onBindView, which sets
            // a loading message.
            commonViews.setLoadingIndicatorVisibility(state.isLoading, 0)
            previousFlightsGroup.setVisibility(state.showFlightsListView)
            noPreviousFlightsGroup.setVisibility(state.showEmptyFlightsView)
            flightsAlertTests.setVisibility(state.showNewTestReceivedAlert)
            // The title follows the empty view: "add flights" when there is nothing stored,
            // "stored flights" otherwise.
            commonViews.setToolbarTitle(
                if (state.showEmptyFlightsView) {
                    resources.getString(R.string.title_add_flights)
                } else {
                    resources.getString(R.string.title_stored_flights)
                }
            )
            // Header data goes to the sticky adapter before the list is submitted to the adapter
            // it wraps.
            stickyAdapter.setHeaderData(state.headerData)
            adapter.submitList(state.flightLists)
            // The limited-availability warning is shown exactly when the empty view is.
            flightFeatureAvailabilityWarning.setVisibility(state.showEmptyFlightsView)
        }
    }

    override fun onBindView(
        binding: FragmentYourFlightsBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<YourFlightsUiEvent, Unit>
    ) {
        // The click callback gives the button id and the row item; the item is cast to
        // FlightAndTestDetailsItem, so a row of any other type throws here.
        adapter = StoredFlightsDetailsListAdapter { buttonId, item ->
            val flightAndTestDetailsItem = item as FlightAndTestDetailsItem
            // The same status button leads to test details once documents are added, and to the
            // document checklist before that; any other button id sends nothing.
            if (flightAndTestDetailsItem.addedRequiredDocuments) {
                // required documents added, just check test results
                when (buttonId) {
                    R.id.flights_flights_status_button -> submitUiEvent(
                        YourFlightsUiEvent.TestDetailsClicked(item)
                    )
                    R.id.flights_flights_travel_requirements -> submitUiEvent(
                        YourFlightsUiEvent.TravelRequirementsClicked(item)
                    )
                    else -> {
                    }
                }
            } else {
                // No document added yet, show document checklist
                when (buttonId) {
                    R.id.flights_flights_status_button -> submitUiEvent(
                        YourFlightsUiEvent.DocumentChecklistClicked(flightAndTestDetailsItem)
                    )
                    else -> {
                    }
                }
            }
        }

        stickyAdapter = BookingReferenceStickyAdapter(adapter)
        with(binding) {
            flightsList.adapter = adapter
            // RecyclerView draws decorations in the order they are added, so the sticky header
            // decorator, added second, draws after the row decoration.
            flightsList.addItemDecoration(DynamicDecorationManager(StoredFlightItemDecoration(theme)))
            flightsList.addItemDecoration(StickyItemDecorator(stickyAdapter))

            // The indicator is shown with a loading message until the first state sets its
            // visibility.
            commonViews.setLoadingIndicatorVisibility(true, R.string.flight_get_flight_loading)

            flightsAddingFlightInfoAddAFlightButton.setOnSingleClickListener {
                submitUiEvent(YourFlightsUiEvent.AddAFlightClicked)
            }
            flightsFlightsUpcomingPastTabs.addOnTabSelectedListener(object : TabSelectedAdapter() {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Position 0 selects upcoming flights and position 1 past flights; a null tab
                    // or any other position sends nothing.
                    when (tab?.position) {
                        0 -> submitUiEvent(YourFlightsUiEvent.UpComingSelected)
                        1 -> submitUiEvent(YourFlightsUiEvent.PastSelected)
                    }
                }
            })
            // The warning text is styled through the theme's dark hyperlink text appearance.
            flightsAddingFeatureAvailabilityWarningText.text = styleTagFormatter.format(
                R.string.flights_adding_limited_availability_warning,
                theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkDark)
            )

            titleText.setText(R.string.flight_alert_new_test_results)

            flightsAlertTests.setOnClickListener {
                // The alert is hidden at once, before the event is sent; a later state with
                // showNewTestReceivedAlert true shows it again.
                flightsAlertTests.visibility = View.GONE
                submitUiEvent(YourFlightsUiEvent.AlertTestButtonClicked)
            }
        }
    }
}
