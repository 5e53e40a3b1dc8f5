/*
 * Drives the MRZ scanning screen. It wires a document-reader completion callback that turns scan
 * results into controller events for MrzViewModel, and it turns the view model's navigation and
 * contextual actions into nav-graph moves, permission prompts and dialogs. Data flows from the
 * scanner callback through submitControllerEvent to the view model, which answers through
 * onNavigation and onContextualAction. onCreate sets up the cancel notifier and the scan callback
 * before it sends OnCreate. Both injected helpers are bound to this fragment as lifecycle owner.
 */
package org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.ui

import android.Manifest
import android.nfc.NfcAdapter
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.ralnevio.documentreader.api.completions.IDocumentReaderCompletion
import com.ralnevio.documentreader.api.errors.DocumentReaderException
import com.ralnevio.documentreader.api.results.DocumentReaderResults
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.base.domain.PermissionRationaleData
import org.dorrolio.tpa.components.repository.mrz.model.toMrzInfo
import org.dorrolio.tpa.core.extensions.toByteArray
import org.dorrolio.tpa.core.usecase.AnalyticsLogger
import org.dorrolio.tpa.features.onboarding.OnboardingNavigationConstants
import org.dorrolio.tpa.features.onboarding.R
import org.dorrolio.tpa.features.onboarding.databinding.FragmentMrzBinding
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzContextualAction
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzContextualResult
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzControllerEvent
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzNavigation
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzUiEvent
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzUiState
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.di.mrzScannerModule
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.viewmodel.MrzViewModel
import org.koin.android.ext.android.defaultScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

internal class MrzFragment : MviFragment<FragmentMrzBinding, MrzUiState, MrzUiEvent, MrzNavigation, MrzContextualAction,
        MrzContextualResult, MrzControllerEvent, MrzViewModel, MrzDataBinder>() {

    /**
     * Both are lambdas, so the Koin lookups (the binder from the fragment's default scope, the
     * view model through getViewModel) run only when they are invoked.
     */
    override val binderInitialise: () -> MrzDataBinder = { defaultScope.get() }
    override val viewModelInitialise: () -> MrzViewModel = { getViewModel() }

    override val activityConfig: ActivityConfig
        get() = ActivityConfig(
            AppBarConfig(
                OnboardingNavigationConstants.appBarConfiguration,
                AppBarDesign.None
            ),
            1,
        )
    /**
     * Module holding this screen's dependencies, handed to the base class.
     */
    override val koinModule: Module
        get() = mrzScannerModule

    /**
     * Resolved lazily by Koin on first access, which happens in onCreate.
     */
    private val liveRegulaMrz: LiveRegulaMrz by inject()
    private val regulaCancelNotifier: RegulaCancelNotifier by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the scan callback is set, so a cancel reported by a scan is already routed
        // to navigation.
        initRegulaCancelNotifier()

        liveRegulaMrz.setViewLifecycleOwner(this)
        liveRegulaMrz.completionCallBack = object : IDocumentReaderCompletion {
            override fun onCompleted(action: Int, results: DocumentReaderResults?, error: DocumentReaderException?) {
                // Action codes other than 1, 2 and 3 are ignored.
                when (action) {
                    // Scan cancelled
                    2 -> {
                        // The notifier's onCancelled, set in initRegulaCancelNotifier, performs
                        // the navigation.
                        regulaCancelNotifier.notifyOnCancelAction()
                    }

                    // Scan failed
                    3 -> {
                        // The failure is only logged and recorded as non-fatal. The view model is
                        // not told, so nothing on screen changes from here.
                        AnalyticsLogger.logMessage("$error")
                        AnalyticsLogger.recordNonFatalException(Exception("$error"))
                    }

                    // Scan completed
                    1 -> {
                        // A completed scan with null results sends no event.
                        if (results != null) {
                            // nfcExistsOnDevice is true only when the platform returns a default
                            // NFC adapter. passportPhoto falls back to an empty array when that
                            // graphic field is absent, so the event never carries a null photo.
                            submitControllerEvent(
                                MrzControllerEvent.HandleMrzInfoResults(
                                    mrzInfo = results.toMrzInfo(),
                                    nfcExistsOnDevice = NfcAdapter.getDefaultAdapter(requireContext()) != null,
                                    passportPhoto = results.getGraphicFieldImageByType(201)
                                        ?.toByteArray()
                                        ?: byteArrayOf()
                                )
                            )
                        }
                    }
                }
            }
        }

        // Sent after both callbacks are wired, so a scan the view model starts in response already
        // reports back here.
        submitControllerEvent(MrzControllerEvent.OnCreate)
    }

    private fun initRegulaCancelNotifier() {
        regulaCancelNotifier.setViewLifecycleOwner(this)
        // A cancelled scan leaves the MRZ flow for home through the login-to-home action.
        regulaCancelNotifier.onCancelled = {
            findNavController().navigate(
                MrzFragmentDirections.accountNavLoginToHome()
            )
        }
    }

    override fun onNavigation(navigation: MrzNavigation) {
        // LaunchNfcScan is matched by type because it carries a passportEntry.
        // PassportMatchedShowYouAreAllSetScreen is matched by equality. Any other navigation value
        // does nothing.
        if (navigation is MrzNavigation.LaunchNfcScan) {
            findNavController().currentDestination?.let {
                // Navigates only while navigation_mrz is still the current destination. A repeated
                // LaunchNfcScan that arrives after the first navigation is then dropped, instead
                // of firing this screen's action from another destination.
                if (it.id == R.id.navigation_mrz) {
                    findNavController().navigate(
                        MrzFragmentDirections.accountNavNfcScan(passportEntry = navigation.passportEntry)
                    )
                }
            }
        } else if (navigation == MrzNavigation.PassportMatchedShowYouAreAllSetScreen) {
            // Unlike the NFC branch, this navigation does not check the current destination first.
            findNavController().navigate(MrzFragmentDirections.onboardingNavMrzToAllSet())
        }
    }

    override fun onContextualAction(action: MrzContextualAction) {
        when (action) {
            is MrzContextualAction.PermissionRequest -> askPermission(action.permission)
            is MrzContextualAction.ShowPermissionRationale -> showPermissionRationale(
                permissionData = action.data
            )

            is MrzContextualAction.ShowErrorDialog -> {
                // Retry restarts the scanner directly without going through the view model. Skip
                // pops this screen off the back stack.
                showErrorDialog(
                    title = action.title,
                    message = action.message,
                    negetiveButtonText = action.buttonSkip,
                    positiveButtonText = action.buttonRetry,
                    negetiveButtonCallback = { findNavController().popBackStack() },
                    positiveButtonCallback = {
                        liveRegulaMrz.start(requireActivity())
                    }
                )
            }

            is MrzContextualAction.ShowNoNetworkDialog -> showOfflineDialog(action.tryAgainEvent)
            is MrzContextualAction.ShowRegulaNfc -> liveRegulaMrz.start(requireActivity())
            is MrzContextualAction.ShowPassportMatchingFailedErrorDialog -> {
                // Retry here moves on to the selfie step rather than rescanning. Skip pops back as
                // in the other error dialog.
                showErrorDialog(
                    title = action.title,
                    message = action.message,
                    negetiveButtonText = action.buttonSkip,
                    positiveButtonText = action.buttonRetry,
                    negetiveButtonCallback = { findNavController().popBackStack() },
                    positiveButtonCallback = { findNavController().navigate(MrzFragmentDirections.profileNavMrzToTakingSelfie()) }
                )
            }

            is MrzContextualAction.ShowCameraPermissionErrorDialog -> {
                // Offers settings after the camera permission was refused. Its result goes back to
                // the view model as a PermissionRequestResult, and cancel leaves the screen.
                showPermissionNeededDialog(
                    permissionRationalRationaleData = PermissionRationaleData(
                        messageTitle = R.string.profile_camera_permission_rationale_title,
                        message = R.string.profile_liveness_camera_permission_rationale_desc,
                        neutralButtonMessage = R.string.profile_cancel,
                        positiveButtonMessage = R.string.profile_settings,
                        permission = Manifest.permission.CAMERA
                    ),
                    permissionsCallback = { permissions ->
                        submitContextualResult(MrzContextualResult.PermissionRequestResult(permissions))
                    },
                    cancelButtonCallback = { findNavController().popBackStack() }
                )
            }
        }
    }

    private fun askPermission(permission: String) {
        // The result uses the same PermissionRequestResult type as the rationale and settings
        // dialogs, so the view model handles every permission path alike.
        checkRuntimePermission(permissions = arrayOf(permission)) { permissions ->
            submitContextualResult(MrzContextualResult.PermissionRequestResult(permissions))
        }
    }

    private fun showPermissionRationale(permissionData: PermissionRationaleData) {
        // No cancel callback is passed here, so unlike the camera-permission dialog, dismissing
        // this one does not pop the screen.
        showPermissionNeededDialog(
            permissionRationalRationaleData = permissionData,
            permissionsCallback = { permissions ->
                submitContextualResult(MrzContextualResult.PermissionRequestResult(permissions))
            }
        )
    }
}
