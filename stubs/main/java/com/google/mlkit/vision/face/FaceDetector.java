// Stand-in for ML Kit's FaceDetector (on-device model).
// Reports the lines "face <headEulerAngleX> <headEulerAngleY> [<smilingProbability>]" that the camera frame carries
// (androidx.camera.core.StandInCamera); other images have no face.
package com.google.mlkit.vision.face;

import androidx.camera.core.StandInCamera;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.common.internal.Detector;
import java.util.ArrayList;
import java.util.List;

public class FaceDetector implements Detector<List<Face>> {
    private final FaceDetectorOptions options;
    private volatile boolean closed;

    FaceDetector(FaceDetectorOptions options) { this.options = options; }

    @Override
    public Task<List<Face>> process(InputImage image) {
        if (closed) return Tasks.forException(new IllegalStateException("This detector is already closed"));
        List<Face> faces = new ArrayList<>();
        try {
            for (String line : StandInCamera.textOf(image.getMediaImage()).split("\n")) {
                String[] f = line.trim().split("\\s+");
                if (f.length < 3 || !f[0].equals("face")) continue;
                Float smiling = f.length > 3 && options.classificationMode == FaceDetectorOptions.CLASSIFICATION_MODE_ALL ? Float.valueOf(f[3]) : null;
                faces.add(new Face(Float.parseFloat(f[1]), Float.parseFloat(f[2]), smiling));
            }
        } catch (NumberFormatException e) {
            // A single unparsable number fails the whole task, dropping faces parsed from earlier
            // lines; ML Kit reads pixels, not text.
            return Tasks.forException(e);
        }
        return Tasks.forResult(faces);
    }

    @Override
    public void close() { closed = true; }
}
