/*
 * Drives the QR scan screen. Controller events set the title, the gallery option and the scanner
 * mode, then request camera permission, and the permission result decides whether live analysis
 * runs. Live and gallery scans both end in the same UI events. A success navigates to saving
 * credentials with the first decoded string. A failure or cancel clears loading and restarts
 * analysis only if the camera permission is held. Every state change goes through postUi, which
 * rebuilds the whole state from the latest posted one.
 */
package org.dorrolio.tpa.features.qr.viewmodel

import android.content.pm.PackageManager
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.common.InputImage
import com.ralnevio.documentreader.api.results.DocumentReaderResults
import org.dorrolio.tpa.app.base.domain.PermissionRationaleData
import org.dorrolio.tpa.features.qr.BarcodeScanner
import org.dorrolio.tpa.features.qr.R
import org.koin.core.component.inject
import timber.log.Timber

class QrScanViewModelImpl : QrScanViewModel() {

    /**
     * Resolved through Koin on first use; it supplies the gallery image processor and converts
     * document-reader results to text.
     */
    private val barcodeScanner: BarcodeScanner by inject()
    /**
     * Copied from OnViewCreated; it selects both the processor and the way its results are turned
     * into strings.
     */
    private var isRegula: Boolean = false
    private var countryCode: String? = null

    override fun submitControllerEvent(event: QrScanControllerEvent) {
        when (event) {
            is QrScanControllerEvent.OnViewCreated -> {
                // The mode and country code go into the UI state and are also kept in fields,
                // which is where processBarcodeFromGallery reads isRegula.
                postUi(title = event.title, showPickImageFromGallery = event.qrFromPhotosAllowed, isRegula = event.isRegula, countryCode = event.countryCode)
                isRegula = event.isRegula
                countryCode = event.countryCode
                // The answer comes back through submitContextualResult as a
                // PermissionRequestResult and is handled by checkPermissions.
                contextualAction.postValue(QrScanContextualAction.PermissionRequest(android.Manifest.permission.CAMERA))
            }
            QrScanControllerEvent.OnImageNotPicked -> {
                // The `== true` check turns a missing state into false, so analysis only resumes
                // once permission has been granted.
                postUi(isLoading = false, isVisionAnalysing = uiState.latestValue?.hasCameraPermission == true)
                postErrorDialogContextualAction()
                Timber.e("Image not picked for scanning qr")
            }
            // Loading stays on until a listener in processBarcodeFromGallery posts success,
            // failure or cancel.
            QrScanControllerEvent.StartProcessingGalleryImage -> postUi(isLoading = true)
        }
    }

    /**
     * Used by both the gallery failure path and the unpicked-image path; the retry label comes
     * from the app-level resources rather than the feature's.
     */
    private fun postErrorDialogContextualAction() {
        contextualAction.postValue(
            QrScanContextualAction.ShowErrorDialog(
                title = R.string.share_qr_scan_scan_from_photo_failed_title,
                message = R.string.share_qr_scan_scan_from_photo_filed_description,
                buttonText = org.dorrolio.tpa.R.string.app_biometrics_try_again
            )
        )
    }

    override fun submitContextualResult(result: QrScanContextualResult) {
        when (result) {
            is QrScanContextualResult.PermissionRequestResult -> checkPermissions(result)
            is QrScanContextualResult.GalleryImageResult -> processBarcodeFromGallery(result.inputImage)
        }
    }

    override fun submitUiEvent(event: QrScanUiEvent) {
        when (event) {
            QrScanUiEvent.QrScanOnCancel -> {
                postUi(isLoading = false, isVisionAnalysing = uiState.latestValue?.hasCameraPermission == true)
                Timber.d("QrScanOnCancel")
            }
            is QrScanUiEvent.QrScanOnFailure -> {
                postUi(isLoading = false, isVisionAnalysing = uiState.latestValue?.hasCameraPermission == true)
                postErrorDialogContextualAction()
                Timber.e("QrScanOnFailure: ${event.e}")
            }
            is QrScanUiEvent.QrScanOnSuccess -> qrScanOnSuccess(event.result)
            QrScanUiEvent.ScanQRFromGalleryClicked -> {
                // Stops live analysis while the gallery is open; the cancel, failure and
                // not-picked paths turn it back on when permission is held.
                postUi(isVisionAnalysing = false)
                contextualAction.postValue(QrScanContextualAction.LaunchGalleryToPickImage)
            }
        }
    }

    private fun qrScanOnSuccess(result: List<String>) {
        // Only the first decoded string is used, and an empty list posts nothing.
        result.firstOrNull()?.let {
            postUi(isLoading = false, isVisionAnalysing = false)
            navigation.postValue(QrScanNavigation.SaveCredentials(it))
        }
    }

    private fun checkPermissions(result: QrScanContextualResult.PermissionRequestResult) {
        // first() throws if the result carries no permissions, and any entries after the first are
        // ignored.
        val permissionResult = result.permission.first()
        when {
            permissionResult.result == PackageManager.PERMISSION_GRANTED -> {
                postUi(isLoading = false, hasCameraPermission = true, isVisionAnalysing = true)
            }
            // Shows the rationale dialog without changing state, so loading and analysis keep
            // their previous values.
            permissionResult.showRationale -> {
                contextualAction.postValue(
                    QrScanContextualAction.ShowPermissionRationale(
                        PermissionRationaleData(
                            R.string.share_qr_scan_camera_permission_rationale_title,
                            R.string.share_qr_scan_camera_permission_rationale_desc,
                            R.string.share_qr_cancel,
                            R.string.share_qr_settings,
                            android.Manifest.permission.CAMERA
                        )
                    )
                )
            }
            else -> {
                // Denied with no rationale to show: analysis stays off.
                postUi(isLoading = false, hasCameraPermission = false, isVisionAnalysing = false)
            }
        }
    }

    private fun processBarcodeFromGallery(inputImage: InputImage) {
        // A new processor is created for each picked image.
        val barcodeProcessor = barcodeScanner.create(isRegula)
        barcodeProcessor.isRunning = true
        val task = barcodeProcessor.detectInImage(inputImage)
        // If detectInImage returns null, the `?.` chain attaches no listeners and no result event
        // is ever posted.
        task?.addOnFailureListener { e ->
            submitUiEvent(QrScanUiEvent.QrScanOnFailure(e))
        }?.addOnCanceledListener {
            submitUiEvent(QrScanUiEvent.QrScanOnCancel)
        }?.addOnSuccessListener { results ->
            val qrResult = if (isRegula) barcodeScanner.getTextResults(results as DocumentReaderResults)
            else getQrCodeResult(results as MutableList<Barcode>)
            // A null or empty result counts as a failure. For example, two barcodes with null raw
            // values give an empty list and the error dialog.
            if (!qrResult.isNullOrEmpty())
                submitUiEvent(QrScanUiEvent.QrScanOnSuccess(qrResult))
            else
                submitUiEvent(QrScanUiEvent.QrScanOnFailure(Exception("Empty result")))
        }?.addOnCompleteListener {
            // Only a completed scan with no result, no error and no cancel is reported here.
            if (!it.isSuccessful && !it.isCanceled && it.exception == null)
                submitUiEvent(QrScanUiEvent.QrScanOnFailure(Exception("Empty result")))
        }

    }

    /**
     * Keeps the order of the barcodes and skips null raw values, so [A, null, B] becomes [A, B];
     * the input list is left unchanged.
     */
    private fun getQrCodeResult(result: MutableList<Barcode>): MutableList<String> {
        val qrResult = ArrayList<String>()
        result.forEach {
            it.rawValue?.let { value ->
                qrResult.add(value)
            }
        }
        return qrResult
    }

    // Unspecified values are taken from the latest posted state
    private fun postUi(
        title: String? = uiState.latestValue?.title,
        loadingLabel: Int = uiState.latestValue?.loadingLabel ?: 0,
        isLoading: Boolean = uiState.latestValue?.isLoading ?: false,
        hasCameraPermission: Boolean = uiState.latestValue?.hasCameraPermission ?: false,
        isVisionAnalysing: Boolean = uiState.latestValue?.isVisionAnalysing ?: true,
        showPickImageFromGallery: Boolean = uiState.latestValue?.showPickImageFromGallery ?: true,
        isRegula: Boolean = uiState.latestValue?.isRegula ?: false,
        countryCode: String? = uiState.latestValue?.countryCode
    ) {
        // With no earlier state, omitted fields fall back to isLoading false, hasCameraPermission
        // false, isVisionAnalysing true, showPickImageFromGallery true and loadingLabel 0.
        uiState.postValue(
            QrScanUiState(
                title = title,
                loadingLabel = loadingLabel,
                isLoading = isLoading,
                hasCameraPermission = hasCameraPermission,
                isVisionAnalysing = isVisionAnalysing,
                showPickImageFromGallery = showPickImageFromGallery,
                isRegula = isRegula,
                countryCode = countryCode
            )
        )
    }
}
