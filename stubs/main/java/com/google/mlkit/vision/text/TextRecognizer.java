// Stand-in for ML Kit's TextRecognizer (on-device model).
// Returns the lines the camera frame carries (androidx.camera.core.StandInCamera), except "face ..." lines; other images have none.
package com.google.mlkit.vision.text;

import androidx.camera.core.StandInCamera;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.common.internal.Detector;

public class TextRecognizer implements Detector<Text> {
    private volatile boolean closed;

    TextRecognizer() {}

    @Override
    public Task<Text> process(InputImage image) {
        if (closed) return Tasks.forException(new IllegalStateException("This detector is already closed"));
        StringBuilder text = new StringBuilder();
        for (String line : StandInCamera.textOf(image.getMediaImage()).split("\\r?\\n")) {
            if (line.trim().isEmpty() || line.trim().startsWith("face ")) continue;
            text.append(text.length() == 0 ? "" : "\n").append(line.trim());
        }
        return Tasks.forResult(new Text(text.toString()));
    }

    @Override
    public void close() { closed = true; }
}
