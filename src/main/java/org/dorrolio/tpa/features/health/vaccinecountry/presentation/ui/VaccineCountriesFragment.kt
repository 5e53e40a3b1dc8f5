/*
 * Drives the vaccine country list screen on top of MviFragment, which this class feeds with a Koin
 * module, factories for its data binder and view model, and an app bar setup. After creation it
 * sends the OnCreated controller event. Navigation values from the view model become NavController
 * moves, and contextual actions become error or offline dialogs or a pop off the scanner graph. A
 * scanned QR string comes back through navigateAndObserve under RESULT_QR_SCANNED. It is then sent
 * on as a QRScanned controller event that carries the country code of the navigation that opened
 * the scanner.
 */
package org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.extensions.navigateAndObserve
import org.dorrolio.tpa.features.health.HealthNavigationConstants
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.databinding.FragmentVaccineCountriesBinding
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.di.vaccineCountriesModule
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.viewmodel.VaccineCountriesViewModel
import org.koin.android.ext.android.defaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

class VaccineCountriesFragment :
    MviFragment<
            FragmentVaccineCountriesBinding,
            VaccineCountriesUiState,
            VaccineCountriesUiEvent,
            VaccineCountriesNavigation,
            VaccineCountriesContextualAction,
            VaccineCountriesContextualResult,
            VaccineCountriesControllerEvent,
            VaccineCountriesViewModel,
            VaccineCountriesDataBinder>() {

    /**
     * The binder is taken from this fragment's Koin default scope, and the view model through
     * Koin's getViewModel, so both resolve from the graph in vaccineCountriesModule.
     */
    override val binderInitialise: () -> VaccineCountriesDataBinder =
        { defaultScope.get() }
    override val viewModelInitialise: () -> VaccineCountriesViewModel =
        { getViewModel<VaccineCountriesViewModel>() }
    override val koinModule: Module
        get() = vaccineCountriesModule

    override val activityConfig: ActivityConfig
        get() = ActivityConfig(
            appBarConfig = AppBarConfig(
                appBarConfiguration = HealthNavigationConstants.appBarConfiguration,
                appBarDesign = AppBarDesign.Primary
            )
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent after super.onCreate so the base class is set up first; the same OnCreated event is
        // what the offline dialog is given in onContextualAction.
        submitControllerEvent(VaccineCountriesControllerEvent.OnCreated)
    }

    override fun onNavigation(navigation: VaccineCountriesNavigation) {
        when (navigation) {
            is VaccineCountriesNavigation.ScanVaccineQRCode -> {
                // If qr_graph is still the current destination, it is popped first, so a new scan
                // does not stack a second scanner on top of the old one.
                findNavController().currentDestination?.let {
                    if (it.id == R.id.qr_graph) {
                        findNavController().popBackStack()
                    }
                }
                // The observer lambda captures this navigation value, so each scanned string is
                // paired with the countryCode that started this scan, not with any later one.
                findNavController().navigateAndObserve(
                    directions = VaccineCountriesFragmentDirections.healthNavToQrScan(
                        title = getString(navigation.titleString),
                        isQrFromPhotosAllowed = navigation.showGrabQRFromGallery,
                        isRegula = navigation.isRegula,
                        countryCode = navigation.countryCode
                    ),
                    key = RESULT_QR_SCANNED,
                    owner = this,
                    observer = Observer { it: String ->
                        submitControllerEvent(
                            VaccineCountriesControllerEvent.QRScanned(
                                countryCode = navigation.countryCode,
                                qrCode = it
                            )
                        )
                    }
                )
            }

            is VaccineCountriesNavigation.DownloadVaccineCertificate -> {
                // The certificate destination takes an Array<String>, so qrCode is copied into a
                // typed array before the directions are built.
                findNavController().navigate(
                    VaccineCountriesFragmentDirections.healthNavActionCountriesToDownloadVaccineCertificate(
                        country = navigation.countryCode,
                        qrcode = navigation.qrCode.toTypedArray()
                    )
                )
            }

            is VaccineCountriesNavigation.LaunchPrivacy -> {
                findNavController().navigate(
                    VaccineCountriesFragmentDirections.healthNavActionCountriesToPrivacy(
                        startDestination = getString(navigation.startDestination)
                    )
                )
            }
        }
    }

    override fun onContextualAction(action: VaccineCountriesContextualAction) {
        when(action) {
            is VaccineCountriesContextualAction.ShowGenericErrorDialog -> showErrorDialog(
                title = org.dorrolio.tpa.R.string.error_title_unexpected,
                message = org.dorrolio.tpa.R.string.error_message_unexpected
            )
            is VaccineCountriesContextualAction.ShowDuplicatedQrScanErrorDialog -> showErrorDialog(
                title = R.string.duplcate_qr_code_error_title,
                message = R.string.duplcate_qr_code_error_message
            ) {
                // This trailing callback of the duplicate-scan dialog sends GoBackToCountryList
                // back to the view model, which may answer with the GoBackToCountryList action
                // below.
                submitContextualResult(VaccineCountriesContextualResult.GoBackToCountryList)
            }
            is VaccineCountriesContextualAction.ShowNoNetworkDialog -> showOfflineDialog(
                VaccineCountriesControllerEvent.OnCreated
            )
            is VaccineCountriesContextualAction.GoBackToCountryList -> {
                // The pop happens only when qr_graph is the current destination, so this action
                // does nothing on the list screen itself.
                findNavController().currentDestination?.let {
                    if (it.id == R.id.qr_graph) {
                        findNavController().popBackStack()
                    }
                }
            }
            is VaccineCountriesContextualAction.ShowWrongQrErrorDialog -> showErrorDialog(
                title = org.dorrolio.tpa.R.string.qr_scan_error_title,
                message = org.dorrolio.tpa.R.string.qr_scan_error_body
            )
        }
    }

    companion object {
        /**
         * The result key that navigateAndObserve watches for the scanned QR string.
         */
        private const val RESULT_QR_SCANNED = "KEY_NOTIFY_QR_SCAN"
    }
}
