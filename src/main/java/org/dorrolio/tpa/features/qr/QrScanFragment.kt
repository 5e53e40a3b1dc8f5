/*
 * Hosts the QR scan screen on the MVI base class by supplying its binder, view model and Koin
 * module. It sends the navigation arguments to the view model when the view is created. It also
 * carries out the Android side effects the view model asks for: error dialogs, permission
 * requests, rationale dialogs and a gallery image pick. The outcomes of these go back as
 * contextual results or controller events. A SaveCredentials navigation hands the credential data
 * back through notifyAndPop under a fixed key.
 */
package org.dorrolio.tpa.features.qr

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.mlkit.vision.common.InputImage
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.base.domain.PermissionRationaleData
import org.dorrolio.tpa.app.extensions.notifyAndPop
import org.dorrolio.tpa.features.qr.databinding.FragmentQrScanBinding
import org.dorrolio.tpa.features.qr.viewmodel.QrScanContextualAction
import org.dorrolio.tpa.features.qr.viewmodel.QrScanContextualResult
import org.dorrolio.tpa.features.qr.viewmodel.QrScanControllerEvent
import org.dorrolio.tpa.features.qr.viewmodel.QrScanNavigation
import org.dorrolio.tpa.features.qr.viewmodel.QrScanUiEvent
import org.dorrolio.tpa.features.qr.viewmodel.QrScanUiState
import org.dorrolio.tpa.features.qr.viewmodel.QrScanViewModel
import org.koin.android.ext.android.getDefaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

class QrScanFragment :
    MviFragment<
            FragmentQrScanBinding,
            QrScanUiState,
            QrScanUiEvent,
            QrScanNavigation,
            QrScanContextualAction,
            QrScanContextualResult,
            QrScanControllerEvent,
            QrScanViewModel,
            QrScanDataBinder>() {

    private val args by navArgs<QrScanFragmentArgs>()

    /**
     * The binder is resolved from this fragment's default Koin scope rather than constructed
     * directly.
     */
    override val binderInitialise: () -> QrScanDataBinder = { getDefaultScope().get() }
    override val viewModelInitialise: () -> QrScanViewModel = { getViewModel() }
    override val koinModule: Module
        get() = qrScanModule

    override val activityConfig: ActivityConfig
        get() = ActivityConfig(
            AppBarConfig(
                appBarConfiguration = QRNavigationConstants.appBarConfiguration,
                appBarDesign = AppBarDesign.Primary
            ),
            1
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent each time onViewCreated runs, including after the view is recreated, so the view
        // model receives the arguments again.
        submitControllerEvent(
            QrScanControllerEvent.OnViewCreated(
                title = args.title,
                qrFromPhotosAllowed = args.isQrFromPhotosAllowed,
                isRegula = args.isRegula,
                countryCode = args.countryCode
            )
        )
    }

    override fun onContextualAction(action: QrScanContextualAction) {
        when (action) {
            is QrScanContextualAction.ShowErrorDialog -> with(action) {
                showErrorDialog(
                    title = title,
                    message = message,
                    buttonText = buttonText
                )
            }
            is QrScanContextualAction.PermissionRequest -> askPermission(action.permission)
            is QrScanContextualAction.ShowPermissionRationale -> showPermissionRationale(action.data)
            is QrScanContextualAction.LaunchGalleryToPickImage -> launchGalleryToPickImage()
        }
    }

    /**
     * The direct request here and the rationale dialog below both report through the same
     * PermissionRequestResult, so the view model handles either path in one place.
     */
    private fun askPermission(permission: String) {
        checkRuntimePermission(
            permissions = arrayOf(permission),
            permissionsCallback = {
                submitContextualResult(
                    QrScanContextualResult.PermissionRequestResult(
                        permission = it
                    )
                )
            }
        )
    }

    private fun showPermissionRationale(data: PermissionRationaleData) {
        showPermissionNeededDialog(
            permissionRationalRationaleData = data,
            permissionsCallback = {
                submitContextualResult(
                    QrScanContextualResult.PermissionRequestResult(
                        permission = it
                    )
                )
            }
        )
    }

    override fun onNavigation(navigation: QrScanNavigation) {
        when (navigation) {
            is QrScanNavigation.SaveCredentials -> findNavController().notifyAndPop(
                "KEY_NOTIFY_QR_SCAN",
                navigation.credentialData
            )
        }
    }

    /**
     * The lambda form of startActivityForResult used here relies on a deprecated API, so the
     * warning is suppressed.
     */
    @Suppress("DEPRECATION")
    private fun launchGalleryToPickImage() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        startActivityForResult(intent) {
            // Sent for every result, cancels included, before the outcome is checked, so each pick
            // is followed by either GalleryImageResult or OnImageNotPicked.
            submitControllerEvent(QrScanControllerEvent.StartProcessingGalleryImage)
            val imageUri = it.data?.data
            // A non-OK result code, such as the user backing out, and a missing URI are both
            // handled as OnImageNotPicked.
            if (it.resultCode == Activity.RESULT_OK && imageUri != null) {
                try {
                    // fromFilePath opens and reads the image from the URI and can throw if it
                    // cannot, so any exception here is also reported as OnImageNotPicked.
                    InputImage.fromFilePath(requireContext(),imageUri)
                        .run {
                            // Inside run, this refers to the InputImage just created.
                            submitContextualResult(QrScanContextualResult.GalleryImageResult(inputImage = this))
                        }
                } catch (exception: Exception) {
                    submitControllerEvent(QrScanControllerEvent.OnImageNotPicked)
                }
            } else submitControllerEvent(QrScanControllerEvent.OnImageNotPicked)
        }
    }
}
