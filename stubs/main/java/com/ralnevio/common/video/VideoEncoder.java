// Stand-in for the document-reader SDK's processing-video recorder: stores the raw preview frames in
// a temp file instead of encoding them with the device's MediaCodec.
package com.ralnevio.common.video;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoEncoder extends Encoder {
    private final File dir;
    private File file;
    private FileOutputStream out;
    private EncoderListener listener;

    public VideoEncoder(Context context, boolean audio, String path) {
        dir = new File(path != null ? path : context.getCacheDir().getPath());
    }

    public void startEncode(EncoderListener listener) {
        this.listener = listener;
        try {
            dir.mkdirs();
            file = File.createTempFile("video", ".raw", dir);
            out = new FileOutputStream(file);
        } catch (IOException e) {
            out = null;
        }
    }

    public void addFrame(byte[] frame) {
        if (out == null) return;
        try {
            out.write(frame);
        } catch (IOException e) {
            interruptEncode();
        }
    }

    public void finishEncode() { finish(STATE_FINISHED); }

    public void interruptEncode() {
        finish(STATE_INTERRUPTED);
        if (file != null) file.delete();
    }

    private void finish(int state) {
        if (out == null) return;
        try {
            out.close();
        } catch (IOException ignored) {
        }
        out = null;
        if (listener != null) listener.videoEncodingFinished(state, file.getPath());
    }
}
