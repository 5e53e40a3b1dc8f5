/*
 * Hosts the add-flight screen on an MVI base fragment and gets its view model and data binder
 * through Koin from the search-flight module. Lifecycle and result callbacks become controller
 * events. OnViewCreated is sent once the view exists, and DepartureDatePicked is sent when the
 * date picker returns a value. Navigation objects open either the departure date picker or the
 * flight details list. Contextual actions open either the booking-reference explanation dialog or
 * the offline dialog.
 */
package org.dorrolio.tpa.features.searchflight.presenter.ui

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.extensions.navigateAndObserve
import org.dorrolio.tpa.features.flights.databinding.FragmentAddFlightBinding
import org.dorrolio.tpa.features.searchflight.FlightsNavigationConstants
import org.dorrolio.tpa.features.searchflight.presenter.di.searchFlightModule
import org.dorrolio.tpa.features.searchflight.presenter.viewmodel.AddFlightViewModel
import org.dorrolio.tpa.flights.R
import org.koin.android.ext.android.defaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

class AddFlightFragment :
    MviFragment<FragmentAddFlightBinding, AirlinesUiState, AddFlightsUiEvent, AddFlightsNavigation, AddFlightsContextualAction, AddFlightsContextualResult, AddFlightsControllerEvent, AddFlightViewModel, AddFlightsDataBinder>() {

    /**
     * Resolved from the fragment's default Koin scope, where the factory yields a new binder for
     * each lookup.
     */
    override val binderInitialise: () -> AddFlightsDataBinder = { defaultScope.get() }
    /**
     * Obtained through Koin's ViewModel helper rather than constructed here.
     */
    override val viewModelInitialise: () -> AddFlightViewModel = { getViewModel() }

    override val koinModule: Module
        get() = searchFlightModule

    /**
     * Built anew on every read, using the shared flights app-bar configuration with the primary
     * design.
     */
    override val activityConfig: ActivityConfig
        get() = ActivityConfig(
            appBarConfig = AppBarConfig(
                appBarConfiguration = FlightsNavigationConstants.appBarConfiguration,
                appBarDesign = AppBarDesign.Primary
            ),
            1
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        submitControllerEvent(AddFlightsControllerEvent.OnViewCreated)
    }

    override fun onNavigation(navigation: AddFlightsNavigation) {
        when (navigation) {
            is AddFlightsNavigation.OpenDepartureDatePicker -> {
                // If the date picker dialog is already the current destination, it is popped
                // first, so the new picker opens from this screen instead of stacking on the old
                // one.
                if (findNavController().currentDestination?.id == R.id.navigation_date_picker_dialog) {
                    findNavController().popBackStack()
                }
                // The picker starts at the currently selected departure date. The Long it hands
                // back under DEPARTURE_DATE_TAG goes to the controller as DepartureDatePicked.
                findNavController().navigateAndObserve<Long>(
                    AddFlightFragmentDirections.flightNavAddFlightToDepartDatePicker(
                        navigation.departDateSelected
                    ),
                    "DEPARTURE_DATE_TAG",
                    this
                ) {
                    submitControllerEvent(AddFlightsControllerEvent.DepartureDatePicked(it))
                }
            }
            is AddFlightsNavigation.OpenFlightDetailsListScreen -> findNavController().navigate(
                AddFlightFragmentDirections.flightNavAddFlightToFlightList(
                    navigation.airlineCode,
                    navigation.bookingRef,
                    navigation.departDate
                )
            )
        }
    }

    override fun onContextualAction(action: AddFlightsContextualAction) {
        when (action) {
            AddFlightsContextualAction.OpenBookingReferenceTitleExplanationDialog -> {
                showBookingReferenceDialog()
            }
            is AddFlightsContextualAction.ShowNoNetworkDialog -> {
                // Passes the action's tryAgainEvent along to the offline dialog.
                showOfflineDialog(action.tryAgainEvent)
            }
        }
    }

    /**
     * An informational dialog whose single OK button dismisses it and sends no event back.
     */
    private fun showBookingReferenceDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.flights_flights_booking_reference)
            .setMessage(R.string.flights_flights_booking_reference_explanation)
            .setPositiveButton(org.dorrolio.tpa.R.string.general_ok) { dialogue, _ ->
                dialogue.dismiss()
            }.show()
    }
}
