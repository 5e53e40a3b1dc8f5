// Stand-in for the document-reader SDK's pinch-zoom helper.
package com.ralnevio.common.utils;

import com.ralnevio.common.RegCameraFragment;

public class CameraZoomUtil {
    public static float getZoomLevelByScaleFactor(RegCameraFragment camera, float scaleFactor) {
        return Math.max(1f, Math.min(camera.getMaxZoomRatio(), camera.getZoomRatio() * scaleFactor));
    }
}
