/*
 * Connects the "your flights" screen to the MVI base fragment by supplying view model and binder
 * factories, a Koin module and the activity's app bar setup. In onCreate it registers a back
 * handler, reads and then removes a one-shot intent extra, checks stored test-result flags, and
 * finally reports OnCreated, all as controller events or contextual results. Navigation outputs
 * become NavController moves. Contextual actions start test-result polling or show dialogs.
 * Variants the when blocks do not match are ignored.
 */
package org.dorrolio.tpa.features.yourflights.presenter.ui

import android.os.Bundle
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import android.content.SharedPreferences
import org.dorrolio.tpa.R
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.features.flights.databinding.FragmentYourFlightsBinding
import org.dorrolio.tpa.features.searchflight.FlightsNavigationConstants
import org.dorrolio.tpa.features.yourflights.presenter.di.yourFlightsModule
import org.dorrolio.tpa.features.yourflights.presenter.viewmodel.YourFlightsContextualAction
import org.dorrolio.tpa.features.yourflights.presenter.viewmodel.YourFlightsContextualResult
import org.dorrolio.tpa.features.yourflights.presenter.viewmodel.YourFlightsControllerEvent
import org.dorrolio.tpa.features.yourflights.presenter.viewmodel.YourFlightsNavigation
import org.dorrolio.tpa.features.yourflights.presenter.viewmodel.YourFlightsUiEvent
import org.dorrolio.tpa.features.yourflights.presenter.viewmodel.YourFlightsUiState
import org.dorrolio.tpa.features.yourflights.presenter.viewmodel.YourFlightsViewModel
import org.koin.android.ext.android.defaultScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

class YourFlightsFragment :
    MviFragment<
            FragmentYourFlightsBinding,
            YourFlightsUiState,
            YourFlightsUiEvent,
            YourFlightsNavigation,
            YourFlightsContextualAction,
            YourFlightsContextualResult,
            YourFlightsControllerEvent,
            YourFlightsViewModel,
            YourFlightsDataBinder>() {

    /**
     * Kept as lambdas so the view model and binder are resolved only when invoked, not at fragment
     * construction; the binder comes from the fragment's default Koin scope rather than a view
     * model factory.
     */
    override val viewModelInitialise: () -> YourFlightsViewModel = { getViewModel<YourFlightsViewModel>() }
    override val binderInitialise: () -> YourFlightsDataBinder = { defaultScope.get<YourFlightsDataBinder>() }

    override val koinModule: Module = yourFlightsModule

    /**
     * A getter, so a new ActivityConfig is built on every read; the app bar uses the shared
     * flights AppBarConfiguration with the primary design.
     */
    override val activityConfig: ActivityConfig get() {
        return ActivityConfig(
            appBarConfig = AppBarConfig(
                appBarConfiguration = FlightsNavigationConstants.appBarConfiguration,
                appBarDesign = AppBarDesign.Primary,
            ),
            1,
        )
    }

    /**
     * navArgs parses the fragment's arguments lazily on first access.
     */
    private val args : YourFlightsFragmentArgs by navArgs()
    /**
     * Resolved lazily from Koin; only testReceived reads it.
     */
    private val sharedPreferences: SharedPreferences by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing this ties the callback to the fragment's lifecycle, so back presses become a
        // controller event only while the fragment is alive, instead of the default back
        // behaviour.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            submitControllerEvent(YourFlightsControllerEvent.OnBackPressed)
        }

        // Every step of the null-safe chain falls back to false, so a missing activity, intent or
        // extras bundle means the share flow is not requested.
        val showFlightShared = activity?.intent?.extras?.getBoolean("EXTRA_KEY_SHOW_SHARE_BUSINESS_LOGIC", false) ?: false

        submitControllerEvent(YourFlightsControllerEvent.OnFlightInformationVisible(showFlightShared))
        // Removing the extra after reading it means a recreated fragment on the same intent (for
        // example after rotation) reads false, so the share flow is requested once per intent.
        activity?.intent?.removeExtra("EXTRA_KEY_SHOW_SHARE_BUSINESS_LOGIC")

        // Order matters: CheckTestResult goes first, then TestResultsReceived only if a stored
        // flag is set, then OnCreated last; e.g. with only key_show_alert_for_new_test_results
        // true, the result is still submitted.
        submitControllerEvent(YourFlightsControllerEvent.CheckTestResult)
        if (testReceived()) {
            submitContextualResult(YourFlightsContextualResult.TestResultsReceived)
        }
        submitControllerEvent(YourFlightsControllerEvent.OnCreated)
    }

    /**
     * Navigation variants not listed fall to the else branch and are ignored.
     */
    override fun onNavigation(navigation: YourFlightsNavigation) {
        when (navigation) {
            is YourFlightsNavigation.ShowTravelRequirements -> {
                findNavController().navigate(
                    YourFlightsFragmentDirections.storedFlightNavFlightListToRequirements(
                        navigation.flightDetailsItem,
                    ),
                )
            }

            is YourFlightsNavigation.ShowTravelPass -> {
                // resultIds is turned into an array because the generated direction takes an array
                // argument.
                findNavController().navigate(
                    YourFlightsFragmentDirections.storedFlightNavFlightListToTravelPass(
                        navigation.resultIds.toTypedArray(),
                        navigation.journeyId,
                    ),
                )
            }

            YourFlightsNavigation.DisplayAddFlight -> {
                findNavController().navigate(
                    YourFlightsFragmentDirections.flightsInfoAboutAddingAFlightToAddFlights(),
                )
            }

            is YourFlightsNavigation.ShowChecklist -> {
                findNavController().navigate(
                    YourFlightsFragmentDirections.storedFlightNavFlightListToChecklist(
                        navigation.airlineCode,
                        navigation.bookingRed,
                        navigation.departureDate,
                    ),
                )
            }

            YourFlightsNavigation.TakeUserToHomeScreen -> {
                findNavController().navigate(
                    YourFlightsFragmentDirections.storedFlightsToHome()
                )
            }

            is YourFlightsNavigation.ShowShareCredentials -> {
                findNavController().navigate(
                    YourFlightsFragmentDirections.storedFlightsToShare(
                        shareCredentialsArray = navigation.shareCredentialsArray
                    ),
                )
            }

            else -> Unit
        }
    }

    override fun onContextualAction(action: YourFlightsContextualAction) {
        when (action) {
            YourFlightsContextualAction.StartPollingTestResults -> {
                // Polling is bound to this fragment as lifecycle owner; each success submits the
                // same TestResultsReceived result that the startup flag check can submit.
                setAndObserveTestResults(
                    testResultsCallbackSuccess = {
                        submitContextualResult(YourFlightsContextualResult.TestResultsReceived)
                    },
                    lifecycleOwner = this,
                )
            }
            is YourFlightsContextualAction.ShowNoNetworkDialog -> {
                showOfflineDialog(action.tryAgainEvent)
            }
            YourFlightsContextualAction.ShowFlightsBeingMigratedDialog -> {
                // Navigates home first and then shows the generic unexpected-error dialog.
                findNavController().navigate(
                    YourFlightsFragmentDirections.storedFlightsToHome()
                )
                showErrorDialog(R.string.error_title_unexpected, R.string.error_message_unexpected)
            }
            else -> Unit
        }
    }

    /**
     * True if either stored key is true; each defaults to false when absent, so a fresh install
     * returns false.
     */
    private fun testReceived(): Boolean {
        return sharedPreferences.getBoolean(
            "key_test_notification_recieved",
            false,
        ) || sharedPreferences.getBoolean("key_show_alert_for_new_test_results", false)
    }
}
