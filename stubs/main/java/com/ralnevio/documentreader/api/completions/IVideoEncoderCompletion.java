// Stand-in for the document-reader SDK's processing-video callback.
package com.ralnevio.documentreader.api.completions;

import java.io.File;

public interface IVideoEncoderCompletion {
    void onVideoRecorded(String sessionId, File video);
}
