// Stand-in for ML Kit FaceDetectorOptions (on-device model): landmarks are never reported; classification gives the smiling probability.
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    public static final int LANDMARK_MODE_ALL = 2;
    public static final int CLASSIFICATION_MODE_ALL = 2;
    final int classificationMode;

    private FaceDetectorOptions(int classificationMode) { this.classificationMode = classificationMode; }

    public static class Builder {
        private int classificationMode = 1;

        public Builder setLandmarkMode(int landmarkMode) { return this; }

        public Builder setClassificationMode(int classificationMode) {
            this.classificationMode = classificationMode;
            return this;
        }

        public FaceDetectorOptions build() { return new FaceDetectorOptions(classificationMode); }
    }
}
