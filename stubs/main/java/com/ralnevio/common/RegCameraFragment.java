// Stand-in for the document-reader SDK's camera fragment (device camera): a thin android.hardware.Camera
// preview that hands NV21 preview frames to the CameraCallbacks activity.
package com.ralnevio.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.nio.ByteBuffer;
import java.util.List;

public class RegCameraFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public interface AutoFocusCallback {
        void onAutoFocus(boolean success);
    }

    public interface ShutterCallback {
        void onShutter();
    }

    public interface PictureCallback {
        void onPictureTaken(Bitmap bitmap);
    }

    private Camera camera;
    private final Camera.CameraInfo info = new Camera.CameraInfo();
    private SurfaceHolder holder;
    private int camId = -1, wantedWidth, wantedHeight, frameWidth, frameHeight, pictureWidth, pictureHeight;
    private float zoom = 1f;
    private boolean torch, highResolution, fixedFps;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SurfaceView view = new SurfaceView(inflater.getContext());
        view.getHolder().addCallback(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (camId < 0) camId = Math.max(0, getArguments() != null ? getArguments().getInt("cameraID", 0) : 0);
        openCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        closeCamera();
    }

    private void openCamera() {
        try {
            camera = Camera.open(camId);
            Camera.getCameraInfo(camId, info);
            Camera.Parameters p = camera.getParameters();
            Camera.Size s = pickSize(p.getSupportedPreviewSizes(), highResolution ? Integer.MAX_VALUE : wantedWidth, wantedHeight);
            if (s != null) p.setPreviewSize(s.width, s.height);
            Camera.Size ps = pickSize(p.getSupportedPictureSizes(), Integer.MAX_VALUE, 0);
            if (ps != null) p.setPictureSize(ps.width, ps.height);
            List<int[]> fps = p.getSupportedPreviewFpsRange();
            if (fixedFps && fps != null) for (int[] r : fps) if (r[0] == r[1]) p.setPreviewFpsRange(r[0], r[1]);
            camera.setParameters(p);
            frameWidth = p.getPreviewSize().width;
            frameHeight = p.getPreviewSize().height;
            pictureWidth = p.getPictureSize().width;
            pictureHeight = p.getPictureSize().height;
            camera.setDisplayOrientation(info.orientation);
            if (holder != null) camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
            setZoom(zoom);
        } catch (Exception e) {
            closeCamera();
        }
        if (getActivity() instanceof CameraCallbacks) ((CameraCallbacks) getActivity()).onCameraOpened(camera != null);
    }

    /** The smallest size covering width x height, else the largest. */
    private static Camera.Size pickSize(List<Camera.Size> sizes, int width, int height) {
        Camera.Size best = null, largest = null;
        if (sizes != null) for (Camera.Size s : sizes) {
            if (largest == null || s.width * s.height > largest.width * largest.height) largest = s;
            if (s.width >= width && s.height >= height && (best == null || s.width * s.height < best.width * best.height)) best = s;
        }
        return best != null ? best : largest;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera c) {
        if (getActivity() instanceof CameraCallbacks) ((CameraCallbacks) getActivity()).onFrame(data);
    }

    @Override
    public void surfaceCreated(SurfaceHolder h) {
        holder = h;
        try {
            if (camera != null) camera.setPreviewDisplay(h);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder h, int format, int width, int height) { }

    @Override
    public void surfaceDestroyed(SurfaceHolder h) { holder = null; }

    public void closeCamera() {
        if (camera == null) return;
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        torch = false;
    }

    public void switchCamera(int id) {
        closeCamera();
        camId = id;
        openCamera();
    }

    public void takePicture(ShutterCallback shutter, PictureCallback callback) {
        if (camera == null) return;
        camera.takePicture(shutter::onShutter, null, (data, c) -> {
            c.startPreview();
            Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) callback.onPictureTaken(bitmap);
        });
    }

    public void autoFocus(Point point, AutoFocusCallback callback) {
        if (camera != null) camera.autoFocus((success, c) -> callback.onAutoFocus(success));
    }

    public boolean checkIsAutoFocusAvailable() {
        return camera != null && camera.getParameters().getSupportedFocusModes() != null
                && camera.getParameters().getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    public boolean checkIfTorchAvailable() {
        List<String> modes = camera == null ? null : camera.getParameters().getSupportedFlashModes();
        return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void flashLight(boolean on) {
        if (!checkIfTorchAvailable()) return;
        Camera.Parameters p = camera.getParameters();
        p.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(p);
        torch = on;
    }

    public boolean isFlashLightOn() { return torch; }

    public void cameraConfigLocker(boolean lockExposure, boolean lockWhiteBalance) {
        if (camera == null) return;
        Camera.Parameters p = camera.getParameters();
        if (p.isAutoExposureLockSupported()) p.setAutoExposureLock(lockExposure);
        if (p.isAutoWhiteBalanceLockSupported()) p.setAutoWhiteBalanceLock(lockWhiteBalance);
        camera.setParameters(p);
    }

    public void setZoom(float ratio) {
        zoom = ratio;
        if (!isZoomSupported()) return;
        Camera.Parameters p = camera.getParameters();
        List<Integer> ratios = p.getZoomRatios();
        int index = 0;
        while (index < p.getMaxZoom() && ratios.get(index + 1) <= ratio * 100) index++;
        p.setZoom(index);
        camera.setParameters(p);
    }

    public void setZoomRation(float ratio) { zoom = ratio; }
    public float getZoomRatio() { return zoom; }

    public float getMaxZoomRatio() {
        return isZoomSupported() ? camera.getParameters().getZoomRatios().get(camera.getParameters().getMaxZoom()) / 100f : 1f;
    }

    public boolean isZoomSupported() {
        return camera != null && camera.getParameters().isZoomSupported() && camera.getParameters().getZoomRatios() != null;
    }

    public void setPreviewSize(int width, int height) {
        wantedWidth = width;
        wantedHeight = height;
    }

    public void setFixedFps(boolean fixed) { fixedFps = fixed; }

    public void updateFrameResolutionSize(boolean high) {
        if (high == highResolution) return;
        highResolution = high;
        if (camera != null) switchCamera(camId);
    }

    public ByteBuffer getByteBuffer(byte[] data) { return ByteBuffer.wrap(data); }
    public int getCamId() { return Math.max(camId, 0); }
    public int getCameraFacing() { return info.facing; }
    public int getCameraOrientation() { return info.orientation; }
    public int getFrameFormat() { return ImageFormat.NV21; }
    public int getFrameWidth() { return frameWidth; }
    public int getFrameHeight() { return frameHeight; }
    public int getPreviewWidth() { return frameWidth; }
    public int getPreviewHeight() { return frameHeight; }
    public int getPictureWidth() { return pictureWidth; }
    public int getPictureHeight() { return pictureHeight; }

    /** Camera1 reports no capture metadata, so these are -1 ("unknown"). */
    public int getSensorSensitivity() { return -1; }
    public double getSensorExposureTime() { return -1; }
    public long getSensorFrameDuration() { return -1; }
    public boolean isExposureStable() { return camera != null; }
    public boolean isFocusMoving() { return false; }
    public boolean isFullScreenPreview() { return true; }
    public boolean isMaxPreviewSize() { return false; }
    public boolean isUpdateResolutionCompleted() { return camera != null; }
    public boolean isUpdateSettingsCompleted() { return camera != null; }
}
