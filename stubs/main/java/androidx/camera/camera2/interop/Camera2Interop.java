// Stand-in for CameraX's Camera2 interop (device camera): the StandInCamera has no capture request, so options are not applied.
package androidx.camera.camera2.interop;

import android.hardware.camera2.CaptureRequest;
import androidx.camera.core.ExtendableBuilder;

public final class Camera2Interop {
    private Camera2Interop() {}

    public static final class Extender<T> {
        public Extender(ExtendableBuilder<T> builder) {}

        public <V> Extender<T> setCaptureRequestOption(CaptureRequest.Key<V> key, V value) { return this; }
    }
}
