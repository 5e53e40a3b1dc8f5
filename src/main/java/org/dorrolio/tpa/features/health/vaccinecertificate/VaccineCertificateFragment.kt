/*
 * Hosts the vaccine certificate screen on the shared MviFragment base, supplying its Koin module,
 * binder and view model factories and its app bar setup, then turning navigation and contextual
 * actions into Android calls. On creation it sends a DisplayResult controller event with the id
 * from the navigation arguments. It also routes the system back button to the view model as
 * OnBackPressed, so the view model decides when Back is emitted. Back then either pops the health
 * results destination and everything above it, or pops a single entry, depending on the
 * fromResults argument.
 */
package org.dorrolio.tpa.features.health.vaccinecertificate

import android.os.Bundle
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.app.lifecycle.NoUiEvent
import org.dorrolio.tpa.features.health.HealthNavigationConstants
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.databinding.FragmentVaccineCertificateBinding
import org.dorrolio.tpa.features.health.vaccinecertificate.viewmodel.VaccineCertificateViewModel
import org.koin.android.ext.android.defaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

class VaccineCertificateFragment :
        MviFragment<
                FragmentVaccineCertificateBinding,
                VaccineCertificateUiState,
                NoUiEvent,
                VaccineCertificateNavigation,
                VaccineCertificateContextualAction,
                NoContextualResult,
                VaccineCertificateControllerEvent,
                VaccineCertificateViewModel,
                VaccineCertificateDataBinder>() {

    /**
     * Parsed lazily from the fragment arguments through VaccineCertificateFragmentArgs.fromBundle,
     * which throws if the id is missing.
     */
    private val args: VaccineCertificateFragmentArgs by navArgs()

    /**
     * Resolved from the fragment's Koin default scope; the module declares the binder as a
     * factory, so each call builds a new instance.
     */
    override val binderInitialise: () -> VaccineCertificateDataBinder = {
        defaultScope.get()
    }
    override val viewModelInitialise: () -> VaccineCertificateViewModel = {
        getViewModel<VaccineCertificateViewModel>()
    }

    override val koinModule: Module
        get() = vaccineCertificateModule

    override val activityConfig: ActivityConfig
        get() =
            ActivityConfig(
                    appBarConfig =
                    AppBarConfig(
                            appBarConfiguration = HealthNavigationConstants.appBarConfiguration,
                            appBarDesign = AppBarDesign.Primary
                    )
            )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sent on every onCreate, so a recreated fragment asks for the result again with the same
        // id.
        submitControllerEvent(
                VaccineCertificateControllerEvent.DisplayResult(args.uniqueIdentifierId)
        )

        // Tied to this fragment's lifecycle, so the callback is dropped with the fragment and
        // replaces the default back handling only while it is active.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            submitControllerEvent(
                    VaccineCertificateControllerEvent.OnBackPressed
            )
        }
    }

    override fun onNavigation(navigation: VaccineCertificateNavigation) {
        when (navigation) {
            VaccineCertificateNavigation.Back -> {
                // With inclusive true the results destination is popped too; for a stack of
                // results then certificate, the user lands on whatever sat below results.
                if (args.fromResults) {
                    findNavController()
                            .popBackStack(R.id.navigation_health_results, true)
                } else {
                    findNavController().popBackStack()
                }
            }
        }
    }

    override fun onContextualAction(action: VaccineCertificateContextualAction) {
        when (action) {
            is VaccineCertificateContextualAction.ShowNoNetworkDialog -> {
                // The retry event carried by the action is handed to the dialog unchanged.
                showOfflineDialog(action.tryAgainEvent)
            }
            VaccineCertificateContextualAction.ShowGenericErrorDialog -> {
                showErrorDialog(
                        org.dorrolio.tpa.R.string.error_title_unexpected,
                        org.dorrolio.tpa.R.string.error_message_unexpected
                )
            }
        }
    }
}
