// Stand-in for ML Kit text recognition (on-device model): the text is what the camera frame carries (see androidx.camera.core.StandInCamera).
package com.google.mlkit.vision.text;

public final class TextRecognition {
    private TextRecognition() {}

    public static TextRecognizer getClient() { return new TextRecognizer(); }
}
