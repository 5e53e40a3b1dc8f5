// Stand-in for CameraX's ImageAnalysis (device camera).
// The analyzer gets the StandInCamera frames at their file's own size, each after the previous proxy is closed.
package androidx.camera.core;

import android.util.Size;
import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    volatile Executor executor;
    volatile Analyzer analyzer;

    private ImageAnalysis() {}

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder implements ExtendableBuilder<ImageAnalysis> {
        public Builder setTargetResolution(Size resolution) { return this; }

        public Builder setBackpressureStrategy(int strategy) { return this; }

        @Override
        public ImageAnalysis build() { return new ImageAnalysis(); }
    }
}
