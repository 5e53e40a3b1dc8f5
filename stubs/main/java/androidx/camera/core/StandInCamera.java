// Stand-in for the device camera behind CameraX: frames and the captured picture are image files named for the run.
// Frames: StandInCamera.frames, or system property standin.camera.frames (paths joined by File.pathSeparator). While use cases
// are bound they stream in a loop, each to the Preview and as a YUV_420_888 ImageProxy to every ImageAnalysis analyzer, the next
// one frameMillis of main-looper time after the last proxy is closed (with no analyzer only the first frame is shown).
// A frame "x.png" carries the text of "x.png.txt" if present, read by the ML Kit face/text stand-ins: a line
// "face <headEulerAngleX> <headEulerAngleY> [<smilingProbability>]" is one face, the other lines are printed text.
// Picture: StandInCamera.picture, or system property standin.camera.picture.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInCamera {
    public static List<File> frames = new ArrayList<>();
    public static File picture = System.getProperty("standin.camera.picture") == null ? null : new File(System.getProperty("standin.camera.picture"));
    public static long frameMillis = 100;

    static {
        String paths = System.getProperty("standin.camera.frames");
        if (paths != null) for (String p : paths.split(File.pathSeparator)) if (!p.isEmpty()) frames.add(new File(p));
    }

    private StandInCamera() {}

    static final class Session {
        final List<UseCase> useCases;
        volatile boolean open = true;
        int next;

        Session(List<UseCase> useCases) { this.useCases = useCases; }
    }

    public static void bind(LifecycleOwner owner, List<UseCase> useCases) {
        Session session = new Session(new ArrayList<>(useCases));
        for (UseCase u : useCases) u.session = session;
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) unbind(session.useCases);
        });
        step(session);
    }

    public static void unbind(List<UseCase> useCases) {
        for (UseCase u : useCases) {
            if (u.session != null) u.session.open = false;
            u.session = null;
        }
    }

    private static void step(Session s) {
        List<File> files = frames;
        if (!s.open || files.isEmpty()) return;
        Frame frame = Frame.load(files.get(s.next++ % files.size()));
        List<ImageAnalysis> analyses = new ArrayList<>();
        for (UseCase u : s.useCases) {
            if (u instanceof Preview && ((Preview) u).provider != null) ((Preview) u).provider.onFrame(frame.bitmap);
            if (u instanceof ImageAnalysis && ((ImageAnalysis) u).analyzer != null) analyses.add((ImageAnalysis) u);
        }
        AtomicInteger pending = new AtomicInteger(analyses.size());
        Runnable closed = () -> {
            if (pending.decrementAndGet() == 0) new Handler(Looper.getMainLooper()).postDelayed(() -> step(s), frameMillis);
        };
        for (ImageAnalysis a : analyses) {
            ImageAnalysis.Analyzer analyzer = a.analyzer;
            a.executor.execute(() -> analyzer.analyze(proxy(frame, closed)));
        }
    }

    private static ImageProxy proxy(Frame frame, Runnable onClose) {
        AtomicBoolean done = new AtomicBoolean();
        return new ImageProxy() {
            public Image getImage() { return frame; }
            public ImageInfo getImageInfo() { return () -> 0; }
            public void close() { if (done.compareAndSet(false, true)) onClose.run(); }
        };
    }

    /** The text a frame carries ("" for other images). */
    public static String textOf(Image image) { return image instanceof Frame ? ((Frame) image).text : ""; }

    /** One camera frame: the bitmap as full-range YUV_420_888 planes, plus the text it carries. */
    public static final class Frame extends Image {
        public final Bitmap bitmap;
        public final String text;
        private final long timestamp = SystemClock.elapsedRealtimeNanos();
        private final int[] strides;
        private final byte[][] data;

        public Frame(Bitmap bitmap, String text) {
            this.bitmap = bitmap;
            this.text = text;
            int w = bitmap.getWidth(), h = bitmap.getHeight(), cw = (w + 1) / 2;
            int[] px = new int[w * h];
            bitmap.getPixels(px, 0, w, 0, 0, w, h);
            byte[] y = new byte[w * h], u = new byte[cw * ((h + 1) / 2)], v = new byte[u.length];
            for (int j = 0; j < h; j++) {
                for (int i = 0; i < w; i++) {
                    int c = px[j * w + i], r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
                    y[j * w + i] = (byte) ((77 * r + 150 * g + 29 * b) >> 8);
                    if ((i & 1) == 0 && (j & 1) == 0) {
                        u[j / 2 * cw + i / 2] = (byte) (((-43 * r - 85 * g + 128 * b) >> 8) + 128);
                        v[j / 2 * cw + i / 2] = (byte) (((128 * r - 107 * g - 21 * b) >> 8) + 128);
                    }
                }
            }
            strides = new int[] {w, cw, cw};
            data = new byte[][] {y, u, v};
        }

        static Frame load(File file) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap == null) throw new IllegalStateException("Cannot decode camera frame " + file);
            File note = new File(file.getPath() + ".txt");
            try {
                return new Frame(bitmap, note.isFile() ? new String(Files.readAllBytes(note.toPath()), StandardCharsets.UTF_8) : "");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override public int getFormat() { return ImageFormat.YUV_420_888; }
        @Override public int getWidth() { return bitmap.getWidth(); }
        @Override public int getHeight() { return bitmap.getHeight(); }
        @Override public long getTimestamp() { return timestamp; }
        public int getTransform() { return 0; }
        public int getScalingMode() { return 0; }
        @Override public void close() {}

        @Override
        public Plane[] getPlanes() {
            Plane[] planes = new Plane[3];
            for (int k = 0; k < 3; k++) {
                int stride = strides[k];
                byte[] bytes = data[k];
                planes[k] = new Plane() {
                    public int getRowStride() { return stride; }
                    public int getPixelStride() { return 1; }
                    public ByteBuffer getBuffer() { return ByteBuffer.wrap(bytes); }
                };
            }
            return planes;
        }
    }
}
