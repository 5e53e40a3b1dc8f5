/*
 * Hosts the download-test certificate screen on the shared MVI fragment base. The binder comes
 * from the Koin default scope, the view model from getViewModel, and the module from
 * downloadTestCertificateModule. On creation it passes its navigation arguments, the QR code and
 * the country, to the view model as an OnCreated controller event. It turns the two navigation
 * outputs into back-stack pops.
 */
package org.dorrolio.tpa.features.health.downloadtest.presentation.ui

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
import org.dorrolio.tpa.features.health.databinding.FragmentDownloadTestCertificateBinding
import org.dorrolio.tpa.features.health.downloadtest.presentation.di.downloadTestCertificateModule
import org.dorrolio.tpa.features.health.downloadtest.presentation.viewmodel.DownloadTestCertificateViewModel
import org.koin.android.ext.android.defaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

class DownloadTestCertificateFragment : MviFragment<FragmentDownloadTestCertificateBinding,
        DownloadTestUiState,
        DownloadTestUiEvent,
        DownloadTestNavigation,
        DownloadTestContextualAction,
        NoContextualResult,
        DownloadTestControllerEvent,
        DownloadTestCertificateViewModel,
        DownloadTestCertificateDataBinder>() {

    /**
     * Resolved lazily from the fragment arguments on first access in onCreate. fromBundle throws
     * if country or qrcode is missing or null.
     */
    private val args: DownloadTestCertificateFragmentArgs by navArgs()

    override val binderInitialise: () -> DownloadTestCertificateDataBinder = {
        defaultScope.get()
    }

    override val viewModelInitialise: () -> DownloadTestCertificateViewModel = {
        getViewModel()
    }

    override val koinModule: Module = downloadTestCertificateModule

    /**
     * A custom getter, so a new ActivityConfig is built on every read.
     */
    override val activityConfig: ActivityConfig get() = ActivityConfig(
        AppBarConfig(
            HealthNavigationConstants.appBarConfiguration,
            AppBarDesign.None
        ),
        1
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Named arguments matter here because both fields are Strings. Swapping them would still
        // compile.
        val event = DownloadTestControllerEvent.OnCreated(
            qrCode = args.qrcode,
            countryCode = args.country
        )
        // Sent after super.onCreate. onCreate runs again when the fragment is recreated, so the
        // same arguments can be submitted more than once.
        submitControllerEvent(event)
    }

    override fun onNavigation(navigation: DownloadTestNavigation) {
        when(navigation) {
            // Pops back to the health-results destination and keeps it on screen (inclusive is
            // false). The Boolean result, which is false when that destination is not on the
            // stack, is ignored.
            DownloadTestNavigation.TakeUserBackToHealthResults -> findNavController().popBackStack(R.id.navigation_health_results, false)

            // Removes only this screen, returning to whatever destination opened it.
            DownloadTestNavigation.TryAgainScanning -> findNavController().popBackStack()
        }
    }

}
