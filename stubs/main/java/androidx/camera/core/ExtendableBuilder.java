// Stand-in for CameraX's ExtendableBuilder (device camera).
package androidx.camera.core;

public interface ExtendableBuilder<T> {
    T build();
}
