// Stand-in for the document-reader SDK's face detector (a native engine): it finds no faces.
package com.ralnevio.documentreader.api.utils;

import android.content.Context;

import com.ralnevio.documentreader.api.params.FaceMetaData;

import java.nio.ByteBuffer;

public class RegFaceDetector {
    public RegFaceDetector(Context context) { }

    public FaceMetaData[] getFaceMetadata(ByteBuffer image, int width, int height, int format, int orientation, int deep) {
        return new FaceMetaData[0];
    }

    public void release() { }
    public void onDestroy() { }
}
