// Stand-in for CameraX's ImageInfo (device camera).
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
