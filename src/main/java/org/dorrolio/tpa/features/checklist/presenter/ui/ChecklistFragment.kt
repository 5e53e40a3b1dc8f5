/*
 * Runs the checklist screen by giving MviFragment its data binder, view model and Koin module,
 * then turning the navigation and contextual-action outputs it receives into Android calls. When
 * the fragment is created, it reads its navigation arguments and submits a single OnCreated
 * controller event with the date, airline code and booking reference. Navigation outputs become
 * actions built by ChecklistFragmentDirections. The three action ids and their argument keys must
 * match the navigation graph. An error action shows a dialog with fixed unexpected-error strings.
 */
package org.dorrolio.tpa.features.checklist.presenter.ui

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.features.checklist.di.checklistModule
import org.dorrolio.tpa.features.checklist.presenter.ChecklistContextualAction
import org.dorrolio.tpa.features.checklist.presenter.ChecklistContextualResult
import org.dorrolio.tpa.features.checklist.presenter.ChecklistControllerEvent
import org.dorrolio.tpa.features.checklist.presenter.ChecklistNavigation
import org.dorrolio.tpa.features.checklist.presenter.ChecklistUiEvent
import org.dorrolio.tpa.features.checklist.presenter.ChecklistUiState
import org.dorrolio.tpa.features.checklist.presenter.viewmodel.ChecklistViewModel
import org.dorrolio.tpa.features.flights.databinding.FragmentChecklistBinding
import org.dorrolio.tpa.features.searchflight.FlightsNavigationConstants
import org.dorrolio.tpa.flights.R
import org.koin.android.ext.android.defaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

/**
 * MVI Fragment for Checklist screen
 */
class ChecklistFragment :
    MviFragment<
        FragmentChecklistBinding,
        ChecklistUiState,
        ChecklistUiEvent,
        ChecklistNavigation,
        ChecklistContextualAction,
        ChecklistContextualResult,
        ChecklistControllerEvent,
        ChecklistViewModel,
        ChecklistDataBinder
        >() {

    // navArgs parses the fragment's arguments bundle on first access, which here is onCreate.
    // ChecklistFragmentArgs.fromBundle throws IllegalArgumentException at that point if
    // airlineCode, bookingRef or date is missing.
    private val args by navArgs<ChecklistFragmentArgs>()

    // The binder is resolved through Koin's default scope only when MviFragment calls this lambda,
    // not when the fragment is constructed.
    override val binderInitialise: () -> ChecklistDataBinder = { defaultScope.get() }
    // getViewModel looks the view model up through Koin when the lambda runs, so the base class
    // decides when this happens.
    override val viewModelInitialise: () -> ChecklistViewModel = { getViewModel() }
    override val koinModule: Module
        get() = checklistModule

    // A getter, so every read builds a new ActivityConfig that uses the flights app bar
    // configuration with the primary design.
    override val activityConfig get() = ActivityConfig(
        AppBarConfig(
            appBarConfiguration = FlightsNavigationConstants.appBarConfiguration,
            appBarDesign = AppBarDesign.Primary
        ),
        1
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate so that the base class can set up its state before the
        // first event arrives. Because it sits in onCreate, it can run again whenever the fragment
        // is created afresh.
        submitControllerEvent(
            ChecklistControllerEvent.OnCreated(
                args.date,
                args.airlineCode,
                args.bookingRef
            )
        )
    }

    override fun onNavigation(navigation: ChecklistNavigation) {
        // Each branch turns one navigation output into a destination. Where a branch passes the
        // output's fields on, those fields become that destination's arguments.
        when (navigation) {
            is ChecklistNavigation.LaunchHealth -> {
                findNavController()
                    .navigate(
                        ChecklistFragmentDirections
                            .flightNavChecklistToHealth()
                    )
            }

            is ChecklistNavigation.LaunchTravelRequirements -> {
                // flightDetailsItem is stored in the bundle as a Parcelable or a Serializable,
                // whichever FlightDetailsItem implements. If it implements neither, navigate fails
                // here.
                findNavController().navigate(
                    ChecklistFragmentDirections
                        .flightNavChecklistToRequirements(
                            navigation.flightDetailsItem
                        )
                )
            }

            is ChecklistNavigation.LaunchDocument -> {
                Toast.makeText(requireContext(), "Work in Progress", Toast.LENGTH_SHORT).show()
            }

            is ChecklistNavigation.LaunchTravelPass -> {
                // resultIds and journeyId reach the travel pass screen under the keys "result_ids"
                // and "journey_id".
                findNavController()
                    .navigate(
                        ChecklistFragmentDirections
                            .flightNavChecklistToTravelPass(
                                navigation.resultIds,
                                navigation.journeyId
                            )
                    )
            }
        }
    }

    override fun onContextualAction(action: ChecklistContextualAction) {
        when (action) {
            is ChecklistContextualAction.ShowSubmitConfirmationDialog -> {
                Toast.makeText(requireContext(), "Work in Progress", Toast.LENGTH_SHORT).show()
            }
            is ChecklistContextualAction.ShowAddDocumentDialog -> {
                Toast.makeText(requireContext(), "Work in Progress", Toast.LENGTH_SHORT).show()
            }
            is ChecklistContextualAction.ShowErrorDialog -> {
                // The action's contents are not read. Every error action shows the same
                // unexpected-error title and message resources.
                showErrorDialog(
                    R.string.flights_error_title_unexpected,
                    R.string.flights_error_message_unexpected
                )
            }
        }
    }
}
