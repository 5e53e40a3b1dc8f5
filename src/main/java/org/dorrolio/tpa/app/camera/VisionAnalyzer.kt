/*
 * Turns each analysis frame into an ML Kit InputImage with its rotation and passes it to a
 * VisionProcessor. The task outcome is routed to the processor's failure, cancel, success and
 * complete hooks. The frame is released only when the task completes, or at once when no task is
 * started.
 */
package org.dorrolio.tpa.app.camera

import android.media.Image
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.common.InputImage

class VisionAnalyzer<T>(private val visionProcessor: VisionProcessor<T>) : ImageAnalysis.Analyzer {

    override fun analyze(imageProxy: ImageProxy) {
        // If the proxy has no image, or detectInImage returns null because the processor is
        // stopped, the chain yields null and the elvis branch closes only the proxy.
        imageProxy.image?.let { image ->
            val inputImage = InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees)
            visionProcessor.detectInImage(inputImage)
                    ?.addOnFailureListener {
                        visionProcessor.onFailure(it)
                    }
                    ?.addOnCanceledListener {
                        visionProcessor.onCancel()
                    }
                    ?.addOnSuccessListener { result ->
                        visionProcessor.onSuccess(image, result)
                    }
                    ?.addOnCompleteListener { task ->
                        visionProcessor.onComplete(image, task)
                        // Closing here, after onComplete, keeps the image valid for the success
                        // and complete callbacks. The next frame is delivered only after the proxy
                        // is closed.
                        close(image, imageProxy)
                    }
        } ?: close(null, imageProxy)
    }

    private fun close(inputImage: Image?, imageProxy: ImageProxy) {
        inputImage?.close()
        imageProxy.close()
    }

}
