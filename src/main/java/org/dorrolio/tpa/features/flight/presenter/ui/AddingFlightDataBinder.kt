/*
 * Binds the adding-flight screen to its views and turns taps into UI events. onBindView builds the
 * list adapter, adds its decoration and wires the none-of-these label, so item taps submit
 * FlightItemClicked with the tapped item and the label submits NoneOfTheseClicked. onBindUiState
 * then draws each state into those views. The adapter is created in onBindView and read in
 * onBindUiState, so views must be bound before any state arrives.
 */
package org.dorrolio.tpa.features.flight.presenter.ui

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.cell.decoration.DynamicDecorationManager
import org.dorrolio.tpa.app.extensions.getStyle
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.flights.adapter.FlightsDetailsListAdapter
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.app.usecase.flights.FlightDetailsItemConverterUseCase
import org.dorrolio.tpa.features.flights.databinding.FragmentAddingFlightBinding
import org.dorrolio.tpa.flights.R
import org.koin.core.component.inject
import kotlin.reflect.KFunction1

class AddingFlightDataBinder : MviDataBinder<FragmentAddingFlightBinding, AddingFlightUiState, AddingFlightUiEvent>() {

    private val flightDetailsItemConverterUseCase: FlightDetailsItemConverterUseCase by inject()
    private val styleTagFormatter: StyleTagFormatter by inject()
    /**
     * Assigned in onBindView; reading it in onBindUiState before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: FlightsDetailsListAdapter

    override val bindingInflater: (LayoutInflater) -> FragmentAddingFlightBinding =
        { layoutInflater -> FragmentAddingFlightBinding.inflate(layoutInflater) }

    override fun onBindView(
        binding: FragmentAddingFlightBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<AddingFlightUiEvent, Unit>
    ) {
        adapter = FlightsDetailsListAdapter { _, item -> submitUiEvent(AddingFlightUiEvent.FlightItemClicked(item)) }
        binding.flightsList.adapter = adapter
        binding.flightsList.addItemDecoration(DynamicDecorationManager(FlightItemDecoration(theme)))
        binding.flightsNoneOfTheseButtonLabel.setOnSingleClickListener { submitUiEvent(AddingFlightUiEvent.NoneOfTheseClicked) }

        binding.flightsNoneOfTheseButtonLabel.apply {
            setOnSingleClickListener { submitUiEvent(AddingFlightUiEvent.NoneOfTheseClicked) }
            // The label text is the flights_none_of_these string, styled by the formatter with the
            // theme's dark hyperlink text appearance.
            text = styleTagFormatter.format(
                R.string.flights_none_of_these,
                theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkDark)
            )
        }

        // Shows the loader as soon as the views exist, before the first state sets its visibility
        // and label.
        commonViews.setLoadingIndicatorVisibility(true)
    }

    override fun onBindUiState(binding: FragmentAddingFlightBinding, stateAdding: AddingFlightUiState) {
        commonViews.setLoadingIndicatorVisibility(stateAdding.isLoading, stateAdding.loadingLabel)
        // The title, the label and the list content are set only when there are flights; an empty
        // list leaves all three as they were.
        if (stateAdding.flightLists.isNotEmpty()) {
            binding.flightSelectFlightTitle.visibility = View.VISIBLE
            binding.flightsNoneOfTheseButtonLabel.visibility = View.VISIBLE
            adapter.submitList(flightDetailsItemConverterUseCase.convertFlightDetailsResponseToRecyclerItem(stateAdding.flightLists))
            // For example, two flights show the multiple-choice text, while one flight leaves it
            // untouched.
            if (stateAdding.flightLists.size > 1) {
                binding.flightMultipleChoiceText.visibility = View.VISIBLE
            }
        }
    }
}
