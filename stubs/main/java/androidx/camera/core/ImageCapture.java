// Stand-in for CameraX's ImageCapture (device camera).
// takePicture copies StandInCamera.picture to the output file as is (mirroring is not applied); unbound or with no picture: onError.
package androidx.camera.core;

import android.net.Uri;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    private ImageCapture() {}

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        boolean bound = session != null && session.open;
        File source = StandInCamera.picture;
        executor.execute(() -> {
            if (!bound) {
                callback.onError(new ImageCaptureException("Not bound to a valid Camera", null));
            } else if (source == null || !source.isFile()) {
                callback.onError(new ImageCaptureException("The stand-in camera has no picture: " + source, null));
            } else {
                try {
                    Files.copy(source.toPath(), options.file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    callback.onError(new ImageCaptureException("Failed to write " + options.file, e));
                    return;
                }
                callback.onImageSaved(new OutputFileResults(Uri.fromFile(options.file)));
            }
        });
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) { this.savedUri = savedUri; }

        public Uri getSavedUri() { return savedUri; }
    }

    public static final class Metadata {
        private boolean reversedHorizontal;

        public boolean isReversedHorizontal() { return reversedHorizontal; }

        public void setReversedHorizontal(boolean reversedHorizontal) { this.reversedHorizontal = reversedHorizontal; }
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) { this.file = file; }

        public static final class Builder {
            private final File file;

            public Builder(File file) { this.file = file; }

            /**
             * The metadata is discarded here, so a horizontal flip is never applied. CameraX, by
             * contrast, mirrors the saved image when isReversedHorizontal is set.
             */
            public Builder setMetadata(Metadata metadata) { return this; }

            public OutputFileOptions build() { return new OutputFileOptions(file); }
        }
    }

    public static final class Builder {
        public ImageCapture build() { return new ImageCapture(); }
    }
}
