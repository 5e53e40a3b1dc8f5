/*
 * Builds CameraX image analysis use cases that feed camera frames to a VisionProcessor. Each call
 * configures a 1280x720 target resolution and a 10–15 fps auto-exposure range, then attaches a
 * VisionAnalyzer on one executor shared by every instance.
 */
package org.dorrolio.tpa.app.camera

import android.hardware.camera2.CaptureRequest
import android.util.Range
import android.util.Size
import androidx.camera.camera2.interop.Camera2Interop
import androidx.camera.core.ImageAnalysis
import java.util.concurrent.Executors

class VisionAnalysis {

    fun create(visionProcessor: VisionProcessor<*>): ImageAnalysis {
        val imageAnalysisBuilder = ImageAnalysis.Builder()
                .setTargetResolution(Size(TARGET_RESOLUTION_WIDTH, TARGET_RESOLUTION_HEIGHT))
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        // The frame-rate range has no ImageAnalysis setter, so it is written into the Camera2
        // capture request through interop.
        Camera2Interop.Extender(imageAnalysisBuilder)
                .setCaptureRequestOption(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, Range(FPS_RANGE_LOWER, FPS_RANGE_UPPER))

        val imageAnalysis = imageAnalysisBuilder.build()
        // One thread, so analyze calls never overlap. All create calls share the same pool.
        imageAnalysis.setAnalyzer(analysisExecutor, VisionAnalyzer(visionProcessor))
        return imageAnalysis
    }

    companion object {
        /**
         * Lives in the companion object and is created lazily on the first create call.
         */
        private val analysisExecutor by lazy { Executors.newFixedThreadPool(1) }
        private const val FPS_RANGE_LOWER = 10
        private const val FPS_RANGE_UPPER = 15
        private const val TARGET_RESOLUTION_HEIGHT = 720
        private const val TARGET_RESOLUTION_WIDTH = 1280
    }

}
