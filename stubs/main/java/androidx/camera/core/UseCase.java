// Stand-in for CameraX's UseCase (device camera): base of the use cases bound to the StandInCamera.
package androidx.camera.core;

public abstract class UseCase {
    volatile StandInCamera.Session session;
}
