// Stand-in for CameraX's Preview (device camera): the surface provider gets each StandInCamera frame as a Bitmap, on the main thread.
package androidx.camera.core;

import android.graphics.Bitmap;

public final class Preview extends UseCase {
    volatile SurfaceProvider provider;

    private Preview() {}

    public void setSurfaceProvider(SurfaceProvider provider) { this.provider = provider; }

    public interface SurfaceProvider {
        void onFrame(Bitmap frame);
    }

    public static final class Builder {
        public Preview build() { return new Preview(); }
    }
}
