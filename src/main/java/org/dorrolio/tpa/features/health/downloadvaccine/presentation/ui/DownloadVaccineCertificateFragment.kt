package org.dorrolio.tpa.features.health.downloadvaccine.presentation.ui

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.features.health.HealthNavigationConstants
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.databinding.FragmentDownloadVaccineCertificateBinding
import org.dorrolio.tpa.features.health.downloadvaccine.presentation.di.downloadVaccineCertificateModule
import org.dorrolio.tpa.features.health.downloadvaccine.presentation.viewmodel.DownloadVaccineCertificateViewModel
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Manages the interactions between the [DownloadVaccineCertificateViewModel] and the Navigation actions. It also
 * acts as a coordinator for delivering messages to the ViewModel through the [ControllerEvent]s.
 */
class DownloadVaccineCertificateFragment : MviFragment<
        FragmentDownloadVaccineCertificateBinding,
        DownloadVaccineUiState,
        DownloadVaccineUiEvent,
        DownloadVaccineNavigation,
        DownloadVaccineContextualAction,
        NoContextualResult,
        DownloadVaccineControllerEvent,
        DownloadVaccineCertificateViewModel,
        DownloadVaccineCertificateDataBinder>() {
    /**
     * Initializes the [DownloadVaccineCertificateDataBinder] to be used during the onCreateView cycle-event.
     */
    override val binderInitialise: () -> DownloadVaccineCertificateDataBinder = { get() }

    /**
     * Initializes the [DownloadVaccineCertificateViewModel] to be used for exposing the DownloadVaccineUiState.
     */
    override val viewModelInitialise: () -> DownloadVaccineCertificateViewModel = { getViewModel() }

    /**
     * The module of the feature represented by this Fragment.
     */
    override val koinModule = downloadVaccineCertificateModule

    /**
     * Argument that is passed on this route
     */
    private val args by navArgs<DownloadVaccineCertificateFragmentArgs>()

    /**
     * Handles the initialization of the ViewModel and other components this Fragment is dependent on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // args is lazy. Its first read below parses the arguments bundle through fromBundle, which
        // throws if country or qrcode is missing or null.
        super.onCreate(savedInstanceState)
        val countryCode = args.country
        // Converted to a List because the event is a data class. A List compares by content, while
        // an Array compares by reference, so two OnCreated events with the same codes are equal.
        val qrCode = args.qrcode.toList()
        // onCreate runs again whenever the fragment is recreated, so OnCreated can be submitted
        // more than once with the same arguments.
        submitControllerEvent(DownloadVaccineControllerEvent.OnCreated(countryCode, qrCode))
    }

    /**
     * Defines the navigation actions triggered by the DownloadVaccineNavigation.
     */
    override fun onNavigation(navigation: DownloadVaccineNavigation) {
        when (navigation) {
            DownloadVaccineNavigation.TakeUserBackToHealthResults -> {
                // Pops every destination above navigation_health_results and leaves that screen on
                // top (inclusive = false). If it is not on the back stack, nothing is popped.
                findNavController().popBackStack(R.id.navigation_health_results, false)
            }
            DownloadVaccineNavigation.TryAgainScanning -> {
                // Pops only this screen, returning to whichever destination opened it.
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Defines the required AppBar configuration for this Fragment.
     */
    override val activityConfig: ActivityConfig
        get() = ActivityConfig(
                    appBarConfig = AppBarConfig(HealthNavigationConstants.appBarConfiguration, AppBarDesign.None)
            )
}
