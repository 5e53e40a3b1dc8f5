/*
 * Runs the add-a-flight screen. It passes its navigation arguments to the view model as the first
 * controller event, then handles the navigation and contextual actions given to its overrides. A
 * navigation either opens the travel requirements screen and listens for a string result, opens
 * the saved-flight info screen, or pops back. Contextual actions show Material alert dialogs.
 * Their buttons return the user's choice as controller events or contextual results, or they pop
 * the back stack. The body of the single-itinerary dialog is built by an injected use case.
 */
package org.dorrolio.tpa.features.flight.presenter.ui

import android.text.SpannableStringBuilder
import android.view.View
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.extensions.navigateAndObserve
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.features.flight.presenter.di.addingFlightModule
import org.dorrolio.tpa.features.flight.presenter.viewmodel.AddingFlightViewModel
import org.dorrolio.tpa.features.flight.usecase.SingleItineraryDialogBodyPopulateUseCase
import org.dorrolio.tpa.features.flights.databinding.FragmentAddingFlightBinding
import org.dorrolio.tpa.features.searchflight.FlightsNavigationConstants
import org.dorrolio.tpa.flights.R
import org.koin.android.ext.android.defaultScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

class AddingFlightFragment :
    MviFragment<FragmentAddingFlightBinding, AddingFlightUiState, AddingFlightUiEvent, AddingFlightNavigation, AddingFlightContextualAction, AddingFlightContextualResult, AddingFlightControllerEvent, AddingFlightViewModel, AddingFlightDataBinder>() {

    /**
     * Parsed lazily from the fragment's arguments when first read, so it is only accessed once the
     * view exists, in onViewCreated.
     */
    private val args: AddingFlightFragmentArgs by navArgs()

    /**
     * Factories given to the MVI base class; the view model comes from Koin and the binder from
     * this fragment's default Koin scope.
     */
    override val viewModelInitialise: () -> AddingFlightViewModel = { getViewModel() }
    override val binderInitialise: () -> AddingFlightDataBinder = { defaultScope.get() }
    override val koinModule: Module
        get() = addingFlightModule
    /**
     * Injected lazily and used only to build the body text of the single-itinerary confirmation
     * dialog.
     */
    private val singleItineraryDialogBodyPopulateUseCase: SingleItineraryDialogBodyPopulateUseCase by inject()

    override val activityConfig: ActivityConfig
        get() = ActivityConfig(
            appBarConfig = AppBarConfig(
                appBarConfiguration = FlightsNavigationConstants.appBarConfiguration,
                appBarDesign = AppBarDesign.Primary
            )
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The booking reference may be null, while the airline code and the epoch-style Long date
        // are always present, as enforced by the argument parsing.
        val controllerEvent = AddingFlightControllerEvent.OnViewCreated(
            departDate = args.date,
            airlineCode = args.airlineCode,
            bookingReference = args.bookingRef
        )

        // Sent after super.onViewCreated so the base class has finished its own view setup before
        // the first event arrives.
        submitControllerEvent(controllerEvent)
    }

    /**
     * The two data-carrying cases are matched by type; ShowAddAddingFlight is a single object
     * matched by equality.
     */
    override fun onNavigation(navigation: AddingFlightNavigation) {
        when (navigation) {
            is AddingFlightNavigation.ShowTravelRequirements -> findNavController().navigateAndObserve(
                directions = AddingFlightFragmentDirections.flightNavFlightListToRequirements(
                    navigation.flightDetailsItem
                ),
                key = "KEY_NOTIFY_TRAVEL_REQUIREMENTS",
                owner = this,
                observer = Observer { travelRequirement: String ->
                    val event =
                        AddingFlightControllerEvent.TravelRequirementsSeen(travelRequirement)
                    // Each string observed under KEY_NOTIFY_TRAVEL_REQUIREMENTS is forwarded as
                    // TravelRequirementsSeen, so the view model learns the user saw the
                    // requirements.
                    submitControllerEvent(event)
                })

            is AddingFlightNavigation.ShowSavedAddingFlight -> {
                findNavController().navigate(
                    AddingFlightFragmentDirections.flightNavFlightListToInfoAboutAddingAFlight(
                        navigation.shareCredentialsArray
                    )
                )
            }

            // Leaves this screen by returning to the previous destination.
            AddingFlightNavigation.ShowAddAddingFlight -> findNavController().popBackStack()
        }
    }

    override fun onContextualAction(action: AddingFlightContextualAction) {
        // Singleton actions are compared with ==, actions carrying data are matched with is, and
        // any other action is ignored.
        if (action == AddingFlightContextualAction.ShowNoneOfTheseDialog) {
            showNoneOfTheseDialog()
        } else if (action == AddingFlightContextualAction.ShowNoAddingFlightFoundDialog) {
            showNoFlightsFoundDialog()
        } else if (action is AddingFlightContextualAction.ShowNoNetworkDialog) {
            showOfflineDialog(action.tryAgainEvent)
        } else if (action is AddingFlightContextualAction.ShowDialogForSingleItinerary) {
            // The title is passed as a plurals resource id, and the body is assembled from the
            // context, the body string and the itinerary.
            showConfirmFlightDialog(
                action.titleString,
                singleItineraryDialogBodyPopulateUseCase.getBody(
                    requireContext(),
                    action.bodyString,
                    action.flightItinerary
                ),
                action.flightItinerary
            )
        } else if (action == AddingFlightContextualAction.ShowRouteNotAvailableDialog) {
            showRouteNotAvailableErrorDialog()
        }
    }

    private fun showNoneOfTheseDialog() {
        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(getString(R.string.flight_not_listed_title))
            setMessage(getString(R.string.flight_not_listed_text))
            setPositiveButton(getString(R.string.flights_ok)) { dialog, _ ->
                dialog.dismiss()
                // Confirming that the flight is not listed also closes this screen.
                findNavController().popBackStack()
            }
        }.show()
    }

    private fun showRouteNotAvailableErrorDialog() {
        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(getString(R.string.route_not_available_title))
            setMessage(getString(R.string.route_not_available_text))
            setPositiveButton(getString(R.string.flights_ok)) { dialog, _ ->
                dialog.dismiss()
                // An unavailable route ends the flow by popping back.
                findNavController().popBackStack()
            }
        }.show()
    }

    private fun showConfirmFlightDialog(
        title: Int,
        message: SpannableStringBuilder,
        flightItinerary: FlightItinerary
    ) {
        MaterialAlertDialogBuilder(requireContext()).apply {
            // The title is resolved as a plural using the flight count, so an itinerary of 2
            // flights selects the plural form and 1 flight selects the singular.
            setTitle(resources.getQuantityString(title, flightItinerary.flightList.size))
            setMessage(message)
            // The dialog cannot be dismissed by tapping outside, so the user must answer yes or
            // no.
            setCancelable(false)
            // Yes hands the same itinerary back as FlightConfirmed before closing the dialog.
            setPositiveButton(getString(R.string.flight_yes)) { dialog, _ ->
                submitControllerEvent(
                    AddingFlightControllerEvent.FlightConfirmed(
                        flightItinerary
                    )
                )
                dialog.dismiss()
            }
            // No treats the itinerary as wrong and leaves the screen.
            setNegativeButton(getString(R.string.flight_no)) { dialog, _ ->
                dialog.dismiss()
                findNavController().popBackStack()
            }
        }.show()
    }

    private fun showNoFlightsFoundDialog() {
        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(getString(R.string.flight_no_flights_found_title))
            setMessage(getString(R.string.flight_no_flights_found_text))
            setPositiveButton(getString(R.string.flight_try_again)) { dialog, _ ->
                dialog.dismiss()
                // Retry goes back as a contextual result rather than a controller event, and
                // because the dialog is non-cancelable this button is the only way out.
                submitContextualResult(AddingFlightContextualResult.TryAgain)
            }
            setCancelable(false)
        }.show()
    }
}
