// Stand-in for CameraX's ProcessCameraProvider (device camera): binds use cases to the StandInCamera.
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.StandInCamera;
import androidx.camera.core.UseCase;
import androidx.camera.core.UseCaseGroup;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {}

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return CallbackToFutureAdapter.getFuture(completer -> completer.set(INSTANCE));
    }

    public void unbindAll() {
        StandInCamera.unbind(bound);
        bound.clear();
    }

    /**
     * The selector is ignored and nothing is returned here. CameraX, by contrast, chooses the
     * camera by the selector, returns a Camera and requires the main thread.
     */
    public void bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCaseGroup group) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to bind use cases to a destroyed lifecycle");
        }
        bound.addAll(group.getUseCases());
        StandInCamera.bind(owner, group.getUseCases());
    }
}
