/*
 * Runs ML Kit face detection on camera images and returns the faces found in each one.
 * startInternal builds the detector with all landmarks and with classification, which supplies the
 * smiling probability that the liveness checks read. It must run before detectInImageInternal or
 * stopInternal, because until then the lateinit detector is unset. stopInternal closes the
 * detector.
 */
package org.dorrolio.tpa.features.onboarding.livenesscheck.domain.usecase

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import org.dorrolio.tpa.app.camera.VisionProcessor

class FaceDetectionProcessor : VisionProcessor<List<Face>>() {

    private lateinit var faceDetector: FaceDetector

    override fun detectInImageInternal(image: InputImage): Task<List<Face>> {

        return faceDetector.process(image)
    }

    override fun startInternal() {

        val options = FaceDetectorOptions.Builder()
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .build()

        faceDetector = FaceDetection.getClient(options)
    }

    override fun stopInternal() {
        faceDetector.close()
    }
}
