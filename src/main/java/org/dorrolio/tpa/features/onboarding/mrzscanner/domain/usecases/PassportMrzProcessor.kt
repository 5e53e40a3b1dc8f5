package org.dorrolio.tpa.features.onboarding.mrzscanner.domain.usecases

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer

import org.dorrolio.tpa.app.camera.VisionProcessor

/**
 * A [VisionProcessor] that runs text recognition on images so the MRZ can be read. The recognizer
 * used is [TextRecognition.getClient].
 *
 * [startInternal] creates a new recognizer and [stopInternal] closes it.
 */
class PassportMrzProcessor : VisionProcessor<Text>() {
    /**
     * As a lateinit property, it throws if detectInImageInternal or stopInternal runs before
     * startInternal assigns it.
     */
    private lateinit var textRecognizer: TextRecognizer

    override fun detectInImageInternal(image: InputImage): Task<Text> {
        return textRecognizer.process(image)
    }

    override fun startInternal() {
        // Each start creates a new client, because stopInternal closes the previous one.
        textRecognizer = TextRecognition.getClient()
    }

    override fun stopInternal() {
        textRecognizer.close()
    }
}
