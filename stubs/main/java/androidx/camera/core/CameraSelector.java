// Stand-in for CameraX's CameraSelector (device camera): the StandInCamera has one feed for every lens.
package androidx.camera.core;

public final class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;

    private CameraSelector() {}

    public static final class Builder {
        public Builder requireLensFacing(int lensFacing) { return this; }

        public CameraSelector build() { return new CameraSelector(); }
    }
}
