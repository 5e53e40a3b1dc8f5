// Stand-in for the document-reader SDK's video encoder base (the device's MediaCodec encoder).
package com.ralnevio.common.video;

public abstract class Encoder {
    public static final int STATE_FINISHED = 0, STATE_INTERRUPTED = 2;

    public interface EncoderListener {
        void videoEncodingFinished(int stateAtFinish, String generatedTempFilePath);
    }
}
