/*
 * Drives the QR scan screen's view. onBindView builds a BarcodeScanner whose success, failure and
 * cancel callbacks are turned into QrScanUiEvents. It also hands the preview view and the view
 * lifecycle to the back-facing LiveCamera and maps the gallery button to an event. onBindUiState
 * then applies each state to the title, the gallery button, the loading indicator and the camera.
 * It rebuilds the vision analysis use case when the scanner mode changes and keeps the resulting
 * processor so each later state can switch analysis on or off.
 */
package org.dorrolio.tpa.features.qr

import android.hardware.camera2.CameraCharacteristics
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.reflect.KFunction1
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.camera.LiveCamera
import org.dorrolio.tpa.app.camera.VisionAnalysis
import org.dorrolio.tpa.app.camera.VisionProcessor
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.extensions.setVisibility
import org.dorrolio.tpa.features.qr.databinding.FragmentQrScanBinding
import org.dorrolio.tpa.features.qr.viewmodel.QrScanUiEvent
import org.dorrolio.tpa.features.qr.viewmodel.QrScanUiState
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class QrScanDataBinder : MviDataBinder<FragmentQrScanBinding, QrScanUiState, QrScanUiEvent>() {

    /**
     * Assigned in onBindView, and onBindUiState reads barcodeScanner.isRegula, so onBindView must
     * run first or access throws UninitializedPropertyAccessException.
     */
    private lateinit var barcodeScanner: BarcodeScanner

    /**
     * Stays null until the first mode rebuild in onBindUiState, so until then the safe call that
     * sets isRunning does nothing.
     */
    private var visionProcessor: VisionProcessor<Any>? = null

    /**
     * Koin resolves the camera lazily, passing LENS_FACING_BACK as its parameter.
     */
    private val liveCamera: LiveCamera by inject { parametersOf(CameraCharacteristics.LENS_FACING_BACK) }

    override val bindingInflater: (LayoutInflater) -> FragmentQrScanBinding =
        FragmentQrScanBinding::inflate

    override fun onBindView(
        binding: FragmentQrScanBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<QrScanUiEvent, Unit>
    ) {
        barcodeScanner = BarcodeScanner().apply {
            // The first callback argument is ignored and only the decoded value is forwarded as
            // the result.
            onSuccess = { _, qr ->
                submitUiEvent(
                    QrScanUiEvent.QrScanOnSuccess(
                        result = qr
                    )
                )
            }

            onFailure = {
                submitUiEvent(QrScanUiEvent.QrScanOnFailure(it))
            }

            onCancel = {
                submitUiEvent(QrScanUiEvent.QrScanOnCancel)
            }
        }

        // The preview view and lifecycle owner are set here, before any state is bound, so later
        // init and useCases calls act on a camera that already has them.
        liveCamera.cameraPreview = binding.shareQrScanCameraPreview
        liveCamera.setViewLifecycleOwner(viewLifecycleOwner)

        binding.scanQrFromImage.setOnSingleClickListener {
            submitUiEvent(QrScanUiEvent.ScanQRFromGalleryClicked)
        }
    }

    override fun onBindUiState(binding: FragmentQrScanBinding, state: QrScanUiState) {
        with(state) {
            binding.shareQrScanTitle.text = state.title
            binding.scanQrFromImage.setVisibility(showPickImageFromGallery)
            commonViews.setLoadingIndicatorVisibility(isLoading, 0)

            // Runs on every state with the current permission flag, not only when it changes.
            liveCamera.init(hasCameraPermission)

            // Rebuild the analysis pipeline only when the scanner mode changes
            if (state.isRegula != barcodeScanner.isRegula) {
                barcodeScanner.create(state.isRegula).also { processor ->
                    visionProcessor = processor
                    // The camera gets a new one-element list, so the previous analysis use case is
                    // no longer in it.
                    liveCamera.useCases =
                        mutableListOf(VisionAnalysis().create(processor))
                }
            }

            visionProcessor?.isRunning = isVisionAnalysing
        }
    }
}
