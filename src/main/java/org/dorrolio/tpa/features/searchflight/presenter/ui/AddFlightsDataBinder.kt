/*
 * Binds the add-flights layout to AirlinesUiState and turns user input into AddFlightsUiEvent
 * submissions. onBindView must run first: it creates the spinner adapter, wires the listeners and
 * shows the loading indicator. Each onBindUiState call then refills the airline spinner, toggles
 * the departure date and booking reference sections, applies the error flag and writes the
 * formatted departure date. The spinner listener hides both sections itself when the placeholder
 * is picked, and otherwise submits the raw position.
 */
package org.dorrolio.tpa.features.searchflight.presenter.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import kotlin.Unit
import kotlin.reflect.KFunction1
import org.dorrolio.tpa.app.activity.CommonViews
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.extensions.setVisibility
import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern
import org.dorrolio.tpa.features.flights.databinding.FragmentAddFlightBinding
import org.dorrolio.tpa.features.searchflight.presenter.adapter.AirlineSpinnerOnItemSelectedListener
import org.dorrolio.tpa.flights.R

class AddFlightsDataBinder : MviDataBinder<FragmentAddFlightBinding, AirlinesUiState, AddFlightsUiEvent>() {

    /**
     * Assigned in onBindView; onBindUiState reads it only when the airline list is non-empty.
     */
    private lateinit var adapter: ArrayAdapter<String>

    override val bindingInflater: (LayoutInflater) -> FragmentAddFlightBinding =
        { layoutInflater -> FragmentAddFlightBinding.inflate(layoutInflater) }

    override fun onBindView(
        binding: FragmentAddFlightBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<AddFlightsUiEvent, Unit>,
    ) {
        val context = binding.root.context

        // Each entry is inflated from airline_item_view, and the spinner shows whatever this
        // adapter holds.
        adapter = ArrayAdapter<String>(context, R.layout.airline_item_view)
        binding.chooseAirlineSpinner.adapter = adapter

        addClickListeners(viewLifecycleOwner, binding, submitUiEvent)

        // The indicator stays on until the first state replaces it with isLoading.
        commonViews.setLoadingIndicatorVisibility(true)
    }

    override fun onBindUiState(binding: FragmentAddFlightBinding, state: AirlinesUiState) {
        commonViews.setLoadingIndicatorVisibility(state.isLoading)

        // An empty list leaves the spinner's previous entries and visibility as they were.
        if(state.airlineList.isNotEmpty()) {
            // Clearing first keeps repeated states from stacking duplicate entries.
            adapter.clear()

            // The placeholder takes index 0, so two airlines give three entries and the first
            // airline sits at position 1.
            adapter.add(resources.getString(R.string.flights_select_airline))
            state.airlineList.forEach { airline ->
                adapter.add(airline.name)
            }

            adapter.notifyDataSetChanged()

            with(binding){
                flightsAirlineTitle.visibility = View.VISIBLE
                chooseAirlineSpinner.visibility = View.VISIBLE
            }
        }

        // The same helpers are used by the spinner listener, so both paths show and hide the same
        // views.
        setDepartureDateVisibility(binding, state.showDepartureDate)
        setBookingReferenceVisibility(binding, state.showBookingReferenceView)

        if (!state.showBookingReferenceView) {
            // A hidden booking reference section is emptied, so old text is not kept.
            binding.flightsBookingRefEditText.setText("")
        }

        if (state.showBookingReferenceError) {
            // A single space turns on the error styling while the message stays blank.
            binding.flightsBookingRef.error = " "
        } else {
            // This branch runs only when the flag is false, so it switches the error off.
            binding.flightsBookingRef.isErrorEnabled = state.showBookingReferenceError
        }

        // removes error displayed if user enters text in booking reference edit text
        binding.flightsBookingRefEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.flightsBookingRef.isErrorEnabled = false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        // departDate is read with the LONG pattern and shown as a slashed medium local date.
        binding.flightsDepartureDateEditText.setText(
            DateTimeConverter()
                .from(DateTimePattern.LONG)
                .to(DateTimePattern.LOCAL_MEDIUM_DATE_SLASHED)
                .convert(state.departDate),
        )
    }

    private fun addClickListeners(
        viewLifecycleOwner: LifecycleOwner,
        binding: FragmentAddFlightBinding,
        submitUiEvent: KFunction1<AddFlightsUiEvent, Unit>,
    ) {
        binding.flightsDepartureDateEditText.setOnSingleClickListener {
            submitUiEvent(AddFlightsUiEvent.DepartureDateClicked)
        }

        binding.flightsRetrieveFlightsButton.setOnSingleClickListener {
            // The reference is trimmed, so surrounding spaces are not submitted.
            val bookingReference: String = binding.flightsBookingRefEditText.text.toString().trim()
            submitUiEvent(AddFlightsUiEvent.RetrieveFlightDetailsClicked(bookingReference))
        }

        binding.flightsBookingRefInfo.setOnSingleClickListener {
            submitUiEvent(AddFlightsUiEvent.BookingReferenceInfoClicked)
        }

        binding.chooseAirlineSpinner.onItemSelectedListener =
            object : AirlineSpinnerOnItemSelectedListener() {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // position 0 is the "select airline" placeholder entry
                    if (position == 0) {
                        // Choosing the placeholder submits no event; both sections are just hidden
                        // in the view.
                        setDepartureDateVisibility(binding, false)
                        setBookingReferenceVisibility(binding, false)
                    } else {
                        // The position still counts the placeholder, so the first airline is sent
                        // as 1, not 0.
                        submitUiEvent(
                            AddFlightsUiEvent.AirlineCarrierSelected(position))
                    }
                }
            }
    }

    private fun setDepartureDateVisibility(binding: FragmentAddFlightBinding, departureDatesVisibility: Boolean) {
        // Title and field always change together, driven by a single flag.
        binding.flightsDepartureDateTitle.setVisibility(departureDatesVisibility)
        binding.flightsDepartureDate.setVisibility(departureDatesVisibility)
    }

    private fun setBookingReferenceVisibility(
        binding: FragmentAddFlightBinding,
        bookingReferenceVisibility: Boolean
    ) {
        // The title, info button and input layout share one flag.
        binding.flightsBookingRefTitle.setVisibility(bookingReferenceVisibility)
        binding.flightsBookingRefInfo.setVisibility(bookingReferenceVisibility)
        binding.flightsBookingRef.setVisibility(bookingReferenceVisibility)
    }
}
