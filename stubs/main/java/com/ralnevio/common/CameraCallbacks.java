// Stand-in for the document-reader SDK's camera-screen callbacks.
package com.ralnevio.common;

import com.ralnevio.common.http.RequestResponseData;

public interface CameraCallbacks {
    void onCameraOpened(boolean isOpen);

    void onFrame(byte[] data);

    void performRequestFromCore(RequestResponseData responseData, boolean allowTextRequest, String resultsTickedKey);
}
