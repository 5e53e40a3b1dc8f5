/*
 * Runs the health results screen on an MVI base class: it supplies a Koin module, a data binder
 * taken from the fragment's default scope and a view model, and turns lifecycle callbacks into
 * controller events. On create it sends either a request to show one result, when the navigation
 * argument carries an id, or a plain creation event, and every resume sends a visibility event.
 * Navigation values and contextual actions given to the overrides are mapped to generated
 * navigation directions or to dialogs. The check-flights dialog's positive button feeds a further
 * controller event back.
 */
package org.dorrolio.tpa.features.health.testresults

import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.features.health.HealthNavigationConstants
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.databinding.FragmentHealthResultsBinding
import org.dorrolio.tpa.features.health.testresults.HealthResultsControllerEvent.DisplayResultByID
import org.dorrolio.tpa.features.health.testresults.HealthResultsControllerEvent.OnCreate
import org.dorrolio.tpa.features.health.testresults.HealthResultsControllerEvent.OnFragmentVisible
import org.dorrolio.tpa.features.health.testresults.HealthResultsControllerEvent.OnGoToMyFLightsClicked
import org.dorrolio.tpa.features.health.testresults.HealthResultsNavigation.DisplayHealthResult
import org.dorrolio.tpa.features.health.testresults.HealthResultsNavigation.DisplayTestCertificate
import org.dorrolio.tpa.features.health.testresults.HealthResultsNavigation.DisplayVaccineResult
import org.dorrolio.tpa.features.health.testresults.HealthResultsNavigation.LaunchFlights
import org.dorrolio.tpa.features.health.testresults.HealthResultsNavigation.LaunchHome
import org.dorrolio.tpa.features.health.testresults.HealthResultsNavigation.LaunchShareToLab
import org.dorrolio.tpa.features.health.testresults.HealthResultsNavigation.LaunchTestAdding
import org.dorrolio.tpa.features.health.testresults.HealthResultsNavigation.LaunchVaccineAdding
import org.dorrolio.tpa.features.health.testresults.di.healthResultsModule
import org.dorrolio.tpa.features.health.testresults.viewmodel.HealthResultsViewModel
import org.koin.android.ext.android.getDefaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

class HealthResultsFragment : MviFragment<FragmentHealthResultsBinding, HealthResultsUiState,
    HealthResultsUiEvent, HealthResultsNavigation, HealthResultsContextualAction,
    NoContextualResult, HealthResultsControllerEvent, HealthResultsViewModel, HealthResultsDataBinder>() {

    /**
     * Read lazily from the fragment's arguments; resultId is null when the screen is opened
     * without one.
     */
    private val args: HealthResultsFragmentArgs by navArgs()

    /**
     * Wrapped in a lambda so the base class decides when the binder is resolved from the
     * fragment's default Koin scope.
     */
    override val binderInitialise: () -> HealthResultsDataBinder =
        { getDefaultScope().get(HealthResultsDataBinder::class) }

    override val viewModelInitialise: () -> HealthResultsViewModel = { getViewModel() }

    override val koinModule: Module = healthResultsModule

    /**
     * A getter, so each access builds a new ActivityConfig with the health app bar configuration
     * and the primary design.
     */
    override val activityConfig: ActivityConfig get() = ActivityConfig(
        appBarConfig = AppBarConfig(
            HealthNavigationConstants.appBarConfiguration,
            appBarDesign = AppBarDesign.Primary
        )
    )

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so coming back from any destination opened in onNavigation sends
        // it again.
        submitControllerEvent(OnFragmentVisible)
    }

    /**
     * This runs again whenever the fragment is recreated, for example after a configuration
     * change, so the chosen event is submitted again then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A resultId such as "r1" sends DisplayResultByID("r1"); a null resultId skips let, and
        // the elvis branch sends OnCreate instead.
        args.resultId?.let {
            submitControllerEvent(DisplayResultByID(it))
        }
            ?: submitControllerEvent(OnCreate)
    }

    override fun onNavigation(navigation: HealthResultsNavigation) {
        // Entries without "is" are matched by equality against singleton values that carry no
        // data; the others pass their fields on as direction arguments.
        when (navigation) {
            is DisplayHealthResult -> findNavController().navigate(
                HealthResultsFragmentDirections.healthNavToSingleResult(
                    messageId = navigation.messageId,
                    fromResults = navigation.fromResults
                )
            )
            is DisplayVaccineResult -> findNavController().navigate(
                HealthResultsFragmentDirections.healthNavToVaccineCertificate(
                    uniqueIdentifierId = navigation.uniqueIdentifierId,
                    fromResults = navigation.fromResults
                )
            )
            is DisplayTestCertificate -> findNavController().navigate(
                HealthResultsFragmentDirections.healthNavToTestCertificate(
                    countryData = navigation.countryDataRequestParams,
                    resultId = navigation.resultId
                )
            )
            LaunchVaccineAdding -> findNavController().navigate(
                HealthResultsFragmentDirections.healthNavToAddVaccine()
            )
            LaunchTestAdding -> findNavController().navigate(
                HealthResultsFragmentDirections.healthNavToAddCovidTest()
            )
            is LaunchShareToLab -> findNavController().navigate(
                HealthResultsFragmentDirections.healthNavToShareCredential(itpUrl = navigation.qrCode)
            )
            LaunchHome -> findNavController().navigate(HealthResultsFragmentDirections.healthNavToHome())
            // The flights direction always gets the fixed argument false here.
            LaunchFlights -> findNavController().navigate(HealthResultsFragmentDirections.healthNavToFlights(false))
        }
    }

    /**
     * Dialogs are shown here rather than through state, so each action opens its dialog once when
     * it is delivered.
     */
    override fun onContextualAction(action: HealthResultsContextualAction) {
        when (action) {
            is HealthResultsContextualAction.ShowNoNetworkDialog ->
                showOfflineDialog(action.tryAgainEvent)
            is HealthResultsContextualAction.ShowCheckFlightsDialog ->
                showCheckFlightsDialog(action.healthDocumentName)
        }
    }

    /**
     * healthDocumentName is a string resource id, not text, and is resolved before it is formatted
     * into the message.
     */
    private fun showCheckFlightsDialog(healthDocumentName: Int) {
        val documentName = getString(healthDocumentName)
        // String.format uses the default locale to put the resolved document name into the
        // check_flights_description text.
        val description =
            String.format(getString(R.string.check_flights_description), documentName)

        // The positive button only reports the click to the controller and does not navigate
        // itself; the negative button just dismisses the dialog.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.check_flights_title)
            .setMessage(description)
            .setPositiveButton(R.string.check_flights_go_to_my_flights) { _, _ ->
                submitControllerEvent(OnGoToMyFLightsClicked)
            }
            .setNegativeButton(R.string.check_flights_ok) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }
}
