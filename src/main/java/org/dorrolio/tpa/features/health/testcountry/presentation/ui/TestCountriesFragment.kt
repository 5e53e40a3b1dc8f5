/*
 * Hosts the test countries screen and turns view-model output into navigation and dialogs. The
 * view model and data binder come from Koin, with testCountriesModule handed to the base fragment,
 * and OnCreated is submitted when the fragment is created. A scan request opens the QR scanner and
 * checks the returned text against two accepted prefixes, then reports the outcome back as a
 * controller event. Download and lab-locator requests navigate directly, and contextual actions
 * show one of three dialogs.
 */
package org.dorrolio.tpa.features.health.testcountry.presentation.ui

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.extensions.navigateAndObserve
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.features.health.HealthNavigationConstants
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.databinding.FragmentTestCountriesBinding
import org.dorrolio.tpa.features.health.testcountry.presentation.di.testCountriesModule
import org.dorrolio.tpa.features.health.testcountry.presentation.viewmodel.TestCountriesViewModel
import org.koin.android.ext.android.defaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

class TestCountriesFragment :
    MviFragment<
        FragmentTestCountriesBinding,
        TestCountriesUiState,
        TestCountriesUiEvent,
        TestCountriesNavigation,
        TestCountriesContextualAction,
        NoContextualResult,
        TestCountriesControllerEvent,
        TestCountriesViewModel,
        TestCountriesDataBinder
        >() {

    // The binder is taken from the fragment's default Koin scope instead of being constructed
    // here.
    override val binderInitialise: () -> TestCountriesDataBinder = {
        defaultScope.get()
    }

    override val viewModelInitialise: () -> TestCountriesViewModel = {
        getViewModel()
    }

    override val koinModule: Module
        get() = testCountriesModule

    override val activityConfig: ActivityConfig
        get() = ActivityConfig(
            appBarConfig = AppBarConfig(
                appBarConfiguration = HealthNavigationConstants.appBarConfiguration,
                appBarDesign = AppBarDesign.Primary,
            ),
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Submitted on every call to onCreate, after super.onCreate has returned.
        submitControllerEvent(TestCountriesControllerEvent.OnCreated)
    }

    override fun onNavigation(navigation: TestCountriesNavigation) {
        when (navigation) {
            is TestCountriesNavigation.ScanTestQRCode -> {
                // Leave the QR graph first if it is currently shown
                if (findNavController().currentDestination?.id == R.id.qr_graph) {
                    findNavController().popBackStack()
                }
                // The scanner title is resolved from the resource id carried by the navigation,
                // and the gallery option follows showGrabQRFromGallery. The lambda receives the
                // String result delivered under KEY_NOTIFY_QR_SCAN.
                findNavController()
                    .navigateAndObserve(
                        directions = TestCountriesFragmentDirections.healthNavToQrScan(
                            getString(navigation.titleString),
                            isQrFromPhotosAllowed = navigation.showGrabQRFromGallery,
                        ),
                        key = "KEY_NOTIFY_QR_SCAN",
                        owner = this
                    ) { qrCode: String ->
                        if (qrCode?.startsWith("HC1") == true ||
                            qrCode?.startsWith("https://action.openattestation") == true
                        ) {
                            // The country code comes from the same navigation that opened the
                            // scanner, which ties the result to the chosen country. For example,
                            // text starting with HC1 becomes QRScanned, while an empty string or
                            // any other unmatched text becomes WrongQRScanned.
                            submitControllerEvent(
                                TestCountriesControllerEvent.QRScanned(
                                    countryCode = navigation.countryCode,
                                    qrCode = qrCode,
                                )
                            )
                        } else {
                            submitControllerEvent(TestCountriesControllerEvent.WrongQRScanned)
                        }
                    }
            }
            is TestCountriesNavigation.DownloadTestCertificate -> {
                // The country code and QR text are passed on as navigation arguments to the
                // download screen.
                findNavController()
                    .navigate(
                        TestCountriesFragmentDirections.healthNavActionCountriesToDownloadTestCertificate(
                            country = navigation.countryCode,
                            qrcode = navigation.qrCode
                        )
                    )
            }
            TestCountriesNavigation.LaunchLabLocator -> {
                findNavController()
                    .navigate(
                        TestCountriesFragmentDirections.homeNavActionHomeToLabLocator(
                        )
                    )
            }
        }
    }

    override fun onContextualAction(action: TestCountriesContextualAction) {
        when (action) {
            // Both the generic error and the wrong-QR error use app-level strings from
            // org.dorrolio.tpa.R, not the feature's R.
            TestCountriesContextualAction.ShowGenericErrorDialog -> showErrorDialog(
                title = org.dorrolio.tpa.R.string.error_title_unexpected,
                message = org.dorrolio.tpa.R.string.error_message_unexpected
            )
            TestCountriesContextualAction.ShowNoNetworkDialog -> {
                // OnCreated is the event given to the offline dialog, the same event onCreate
                // submits.
                showOfflineDialog(
                    TestCountriesControllerEvent.OnCreated
                )
            }
            TestCountriesContextualAction.ShowWrongQRErrorDialog -> {
                showErrorDialog(
                    title = org.dorrolio.tpa.R.string.qr_scan_error_title,
                    message = org.dorrolio.tpa.R.string.qr_scan_error_body
                )
            }
        }
    }
}
