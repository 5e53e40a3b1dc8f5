// Stand-in for ML Kit face detection (on-device model): faces are the ones the camera frame carries (see androidx.camera.core.StandInCamera).
package com.google.mlkit.vision.face;

public final class FaceDetection {
    private FaceDetection() {}

    public static FaceDetector getClient(FaceDetectorOptions options) { return new FaceDetector(options); }
}
