// Stand-in for the document-reader SDK's camera-screen settings facade: values from the reader's
// Functionality and ProcessParam, fixed defaults for the settings the project never changes.
package com.ralnevio.documentreader.api;

import android.content.Context;
import android.hardware.Camera;

import com.ralnevio.documentreader.api.internal.core.CoreDetailedScenario;
import com.ralnevio.documentreader.api.params.Functionality;

class ProxyFunctionality {
    private static Functionality f() { return DocumentReader.Instance().functionality(); }

    /** The first back-facing camera, else 0. */
    static int getDefaultCamId(Context context, CoreDetailedScenario scenario) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) return i;
        }
        return 0;
    }

    static String getCameraFrame(CoreDetailedScenario scenario, boolean manualCrop, int camId) {
        return getDefaultCameraFrame(scenario, manualCrop);
    }

    static String getDefaultCameraFrame(CoreDetailedScenario scenario, boolean manualCrop) {
        return manualCrop ? "max" : f().getCameraFrame() != null ? f().getCameraFrame() : "document";
    }

    static int getCameraMode() { return f().getCameraMode(); }
    static int getOrientation() { return f().getOrientation(); }
    static boolean isShowCloseButton() { return f().isShowCloseButton(); }
    static boolean isPictureOnBoundsReady() { return false; }
    static int getCaptureMode(CoreDetailedScenario scenario) { return 0; }
    static boolean isVideoCaptureMotionControl() { return false; }
    static int getPreviewWidth() { return 1280; }
    static int getPreviewHeight() { return 720; }
    static float getZoomFactor() { return 1f; }
    static boolean doRecordProcessingVideo() { return false; }
    static boolean isFitDocumentIntoFrame(int captureMode) { return captureMode == 1; }
    static long getShowCaptureButtonDelayFromStart(boolean seriesProcessMode) { return 5; }
    static long getShowCaptureButtonDelayFromDetect(boolean seriesProcessMode) { return 10; }
    static boolean isShowCaptureButton(boolean useBleDevice, boolean seriesProcessMode) { return !useBleDevice; }
    static boolean isShowCameraSwitchButton() { return false; }
    static boolean isShowTorchButton() { return true; }
    static boolean isShowChangeFrameButton() { return false; }
    static boolean isShowSkipNextPageButton() { return true; }
    static boolean isUseAuthenticator() { return false; }
    static boolean isInfraredCamera(int camId) { return false; }
    static boolean isZoomEnabled(boolean zoomSupported) { return zoomSupported; }
    static boolean isDisplayMetaData() { return false; }
    static boolean isSkipFocusingFrames() { return true; }
}
