/*
 * Runs the live camera capture screen that feeds preview frames to DocumentReader for recognition
 * and reacts to each result. The camera fragment calls onFrame, which copies the frame into an
 * ImageData and hands it to a single background executor; onCompleted then reads the result,
 * updates the overlay messages and frame colour, and either starts on the newest stored frame or
 * marks the pipeline idle. The frameProcessor flags and mCurrentProcessingStatus, partly guarded
 * by the static mutex, make sure only one recognition runs at a time. With a BLE torch, the
 * flashing callbacks and onFrame collect UV, white and, on some devices, infrared frames, and send
 * them together through recognizeSerialImages. Orientation changes rebuild the overlay fragment,
 * and isUiReady stays false until that fragment calls onUiReady.
 */
package com.ralnevio.documentreader.api;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.ralnevio.common.Camera2Fragment;
import com.ralnevio.common.CameraCallbacks;
import com.ralnevio.common.CameraFragment;
import com.ralnevio.common.RegCameraFragment;
import com.ralnevio.common.enums.LayoutOrientation;
import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.common.utils.CameraUtil;
import com.ralnevio.common.utils.CameraZoomUtil;
import com.ralnevio.common.utils.RegulaLog;
import com.ralnevio.common.video.Encoder;
import com.ralnevio.common.video.VideoEncoder;
import com.ralnevio.documentreader.api.ble.BleWrapperCallback;
import com.ralnevio.documentreader.api.ble.callback.BleManagerCallback;
import com.ralnevio.documentreader.api.completions.IDocumentReaderCompletion;
import com.ralnevio.documentreader.api.completions.IVideoEncoderCompletion;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.helpers.DocumentReaderValidator;
import com.ralnevio.documentreader.api.internal.core.CoreDetailedScenario;
import com.ralnevio.documentreader.api.internal.core.CoreScenarioUtil;
import com.ralnevio.documentreader.api.params.FaceMetaData;
import com.ralnevio.documentreader.api.params.ImageInputParam;
import com.ralnevio.documentreader.api.results.DocumentReaderResults;
import com.ralnevio.documentreader.api.results.DocumentReaderTextField;
import com.ralnevio.documentreader.api.results.DocumentReaderTextResult;
import com.ralnevio.documentreader.api.results.DocumentReaderValue;
import com.ralnevio.documentreader.api.results.ElementPosition;
import com.ralnevio.documentreader.api.utils.Common;
import com.ralnevio.documentreader.api.utils.RegFaceDetector;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The activity is the camera callback, overlay UI callback, sensor listener and recognition
 * completion at once, so its fields are shared by main-thread callbacks, sensor events and the
 * background threads that call back into onCompleted.
 */
public class CaptureActivity3 extends BTDeviceActivity implements CameraCallbacks, RglFragmentUi.UICallbacks, SensorEventListener, IDocumentReaderCompletion {

    /**
     * Tag used to look up an existing camera fragment, so a recreated activity reuses the restored
     * fragment instead of adding a second preview.
     */
    private static final String FRAGMENT_TAG = "cameraFragmentTag";

    // UI
    private RglFragmentUi uiFragment; //fragment for drawing
    /**
     * Holds the camera fragment; Common.convertRect uses it with mOverlayUIRoot to map the drawn
     * frame into camera view coordinates.
     */
    private RelativeLayout mCameraUi;
    /**
     * Container replaced with a fresh RglFragmentUi on every orientation change; its measured size
     * and bounds are passed to that fragment as arguments.
     */
    private RelativeLayout mOverlayUIRoot;

    // sensors
    private Sensor mSensorAccelerometer, mLightSensor,  mRawAccelerometer;
    /**
     * Obtained in onCreate; when the service is missing, every sensor field stays null and no
     * sensor listener is registered.
     */
    private SensorManager mSensorManager;

    //help vars
    private int mCurrentOrientation = -1;
    /**
     * Holds the last action code from onCompleted, or a value set directly by the capture and
     * flashing steps; onFrame branches on 0, 1, 6 and 9, and showNextPageAnimation and
     * controlWhiteLight set it back to 0.
     */
    private int mCurrentProcessingStatus = 0;
    /**
     * -1 means no angle has been seen yet; afterwards orientationChanged ignores a new orientation
     * unless the angle moved more than 15 degrees from this value.
     */
    private int mPrevRotationAngle = -1;
    /**
     * Last hologram tilt type shown, so the hologram animation only replays when the result
     * reports a different type.
     */
    private int mHologramTiltType = 0;
    /**
     * Index into results.documentPosition for the page being scanned; showNextPageAnimation
     * increments it once per new page.
     */
    private int mCurrentDocPageIdx = 0;
    /**
     * Frame name compared as a literal string: "max" switches the change-frame button icon, and
     * "none" hides that button and skips writing frame bounds into the image parameters.
     */
    private String mCropFrame;
    /**
     * Value 1 makes the first capture-button press only switch back to 0; value 2 together with a
     * ready UV torch selects the manual white/UV capture path.
     */
    private int captureMode;
    private CoreDetailedScenario selectedScenario;
    private RegFaceDetector faceDetector;

    //flags
    private boolean mIsSkipFocusingFrames;
    /**
     * Written by the linear-acceleration handler under the mutex and read in onFrame, which drops
     * frames while it is true and frame validation is on.
     */
    private boolean mIsDeviceMoving;
    private boolean mIsCameraOpened;
    private boolean mIsHelpAnimationShowed;
    private boolean mForceUpdateWhenLandscape;
    /**
     * False while the overlay fragment is being replaced; setMessageText, generateImageData and
     * processPictureTaken all do nothing until onUiReady sets it true again.
     */
    private boolean isUiReady;

    /**
     * Once set, the skip-page button is shown again by onUiReady after every overlay replacement.
     */
    private boolean showSkipBtn;
    /**
     * Set by handleCompletion when another page is expected and cleared by showNextPageAnimation,
     * so the flip animation runs once, even when it is deferred until the UI is rebuilt after a
     * camera switch.
     */
    private boolean mIsShowNextPageAnimation;

    /**
     * Static, so every instance of the activity shares this one lock; it guards the stored frame,
     * the processing status and the movement flag.
     */
    private static final Object mutex = new Object();

    // for delayed call prevention
    private static final int SCREEN_CLEAR_DELAY = 1000;

    // capture button shown flag
    private boolean mIsCaptureBtnVisible;
    /**
     * Set when a BLE flashing sequence is requested; the infrared branches of onFrame subtract it
     * to report the elapsed time in milliseconds.
     */
    private long startFullAuthTime;
    /**
     * Results kept from the page before the next-page prompt; the skip and close buttons hand
     * these to DocumentReader before finishing.
     */
    private DocumentReaderResults lastPageResults;
    /**
     * While true, onFrame drops every frame so that recognition waits for the assist or flip
     * animation to end.
     */
    private boolean animationShowing;

    /**
     * Camera count from the legacy Camera API; the swap button wraps back to id 0 at this value
     * and is hidden when it is 1 or less.
     */
    private int camCount;
    /**
     * Compared with the scaled speed in onSensorChanged; 150 or below counts as still.
     */
    private static final int SHAKE_THRESHOLD = 150;
    /**
     * Perspective deviation above this triggers the hold-straight message in onCompleted; the area
     * limit below triggers the too-small message.
     */
    private static final int OBJ_ANGLE_MAX = 5;
    private static final int OBJ_AREA_MIN = 50;
    /**
     * onFrame drops this many frames after each camera open, counting through
     * frameProcessor.mSkippedFrames, which onCameraOpened resets to 0.
     */
    private static final int SKIP_FRAMES_THRESHOLD = 3;
    /**
     * View.VISIBLE or View.INVISIBLE as set by performCustomization; setMessageText reapplies it
     * each time a message is shown.
     */
    private int mMainTextStatusVisibility;
    private int mMessageTextStatusVisibility;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;

    private OrientationEventListener orientationEventListener;

    /**
     * Holds the frame-pipeline state; recognitionTaskFinishedWithoutFrame being true means no
     * single-frame recognition is running and a new one may start.
     */
    private final FrameProcessor frameProcessor = new FrameProcessor();
    /**
     * Single thread, so the frames sent by recognizeImageProcessing are recognised one at a time
     * in submit order; onDestroy shuts it down.
     */
    private final ExecutorService frameRecognitionExecutor = Executors.newSingleThreadExecutor();
    /**
     * Previous linear-acceleration sample; the shake check compares each new sample's sum with the
     * sum of these three.
     */
    private float last_x;
    private float last_y;
    private float last_z;
    /**
     * Time of the last accepted linear-acceleration sample; samples that arrive 30 ms or less
     * after it do not update it.
     */
    private long lastUpdate = 0;
    /**
     * Tracks whether cameraConfigLocker last locked the settings, so a BLE disconnect knows to
     * unlock them.
     */
    private boolean isCameraSettingsLocked = false;
    /**
     * Set when requestFlashing is sent and cleared by onStopFlashingWithDelay, so
     * startUVWhiteImageProcess cannot start a second sequence while one runs.
     */
    private boolean isRequestBleFlashing;

    // status provided by app
    private boolean isCustomStatus;
    /**
     * When one of these custom-status flags is true, setMessageText ignores built-in texts for
     * that message line so the app-provided text stays on screen.
     */
    private boolean isCustomResultStatus;
    /**
     * Set in onDestroy so recognition results that arrive later are dropped in onCompleted.
     */
    private boolean isActivityDestroyed = false;


    /**
     * Builds the capture screen: selects the default scenario, picks the initial camera and frame,
     * looks up the sensors, and adds the camera fragment unless one was restored after recreation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base class decides creation must stop, the method returns before any view,
        // sensor or camera setup takes place.
        if (isFinishCreationActivity) return;
        long afterSuperOnCreateTime = System.currentTimeMillis();

        selectedScenario = CoreScenarioUtil.getDefaultScenario();
        setContentView(R.layout.reg_activity_capture_new);

        mOverlayUIRoot = findViewById(R.id.overlayUi);
        mCameraUi = findViewById(R.id.cameraUi);
        // The chosen camera id drives the initial frame; onCameraOpened recomputes the frame for
        // the camera that actually opened.
        int defaultCamId = ProxyFunctionality.getDefaultCamId(this, selectedScenario);
        mCropFrame = ProxyFunctionality.getCameraFrame(selectedScenario, DocumentReader.Instance().processParams().isManualCropAvailable(), defaultCamId);

        captureMode = ProxyFunctionality.getCaptureMode(selectedScenario);

        //sensors init
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            mLightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            mRawAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

            // The linear-acceleration sensor is only requested when motion control is on; without
            // it mIsDeviceMoving stays false and moving frames are not dropped.
            if (ProxyFunctionality.isVideoCaptureMotionControl()) {
                mSensorAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
            }
        }

        //accelerometer event for different orientation
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                orientationChanged(orientation);
            }
        };

        // After a configuration change, the fragment manager restores the camera fragment under
        // FRAGMENT_TAG, and reusing it avoids opening a second preview.
        FragmentManager fragmentManager = getSupportFragmentManager();
        cameraFragment = (RegCameraFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG); //find Fragment to check recreation

        camCount = Camera.getNumberOfCameras();

        //add camera Fragment if finds the first creation
        if (cameraFragment == null) {
            // The camera id travels in the fragment arguments under "cameraID";
            // setCameraFragmentParameters runs only on first creation here, and switchToCamera
            // runs it again later.
            cameraFragment = getNewCameraFragment();
            Bundle args = new Bundle();
            args.putInt("cameraID", defaultCamId);
            cameraFragment.setArguments(args);
            fragmentManager.beginTransaction().add(R.id.cameraUi, cameraFragment, FRAGMENT_TAG).commit();
            setCameraFragmentParameters();
        }
        // Preview size and zoom are applied on every creation, including when the fragment was
        // restored.
        cameraFragment.setPreviewSize(ProxyFunctionality.getPreviewWidth(), ProxyFunctionality.getPreviewHeight());
        cameraFragment.setZoomRation(ProxyFunctionality.getZoomFactor());

        // Both detectors are fed from onFragmentTouchEvent and set to null in onDestroy, which is
        // why that method checks them for null.
        gestureDetector = new GestureDetector(this, onGestureListener);
        scaleGestureDetector = new ScaleGestureDetector(this, onScaleGestureListener);

        RegulaLog.d("OnCreate finished, ms: " + (System.currentTimeMillis() - afterSuperOnCreateTime));

    }

    /**
     * Picks the layout orientation, then either builds the overlay right away or waits for an
     * accelerometer reading before building it, and re-enables recognition unless the BLE help
     * dialog is showing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The checks run in order, and a value in either the global setting or the scenario wins:
        // 1 gives orientation 0, then 4 gives 2, then 3 gives 1. Otherwise 2 sets orientation 2
        // and forces one update, and then the orientation listener decides if it can. For example,
        // global 1 with scenario 4 ends at 0, because 1 is checked first.
        boolean isWaitOrientationChange = false;

        // turn actual for activity
        if (ProxyFunctionality.getOrientation() != 1 && selectedScenario.frameOrientation != 1) {
            if (ProxyFunctionality.getOrientation() != 4 && selectedScenario.frameOrientation != 4) {
                if (ProxyFunctionality.getOrientation() != 3 && selectedScenario.frameOrientation != 3) {
                    if (ProxyFunctionality.getOrientation() == 2 || selectedScenario.frameOrientation == 2) {
                        mCurrentOrientation = 2;
                        startVideoOrientation = mCurrentOrientation;
                        mForceUpdateWhenLandscape = true;
                    }
                    // register Accelerometer if can to find correct orientation and recreate Activity, if needed
                    if (mRawAccelerometer != null && orientationEventListener.canDetectOrientation()) {
                        // While waiting, the one-shot accelerometer registration below delivers a
                        // reading, and orientationChanged builds the overlay instead of
                        // replaceUiFragment being called here.
                        orientationEventListener.enable();
                        isWaitOrientationChange = true;
                    } else {
                        mCurrentOrientation = 0;
                        startVideoOrientation = mCurrentOrientation;
                    }
                } else {
                    mCurrentOrientation = 1;
                    startVideoOrientation = mCurrentOrientation;
                }
            } else {
                mCurrentOrientation = 2;
                startVideoOrientation = mCurrentOrientation;
            }
        } else {
            mCurrentOrientation = 0;
            startVideoOrientation = mCurrentOrientation;
        }
        // Only one of the two ways builds the overlay: the accelerometer way does it later through
        // orientationChanged.
        if (isWaitOrientationChange) {
            //register mRawAccelerometer for changing Activity Orientation
            mSensorManager.registerListener(this, mRawAccelerometer, SensorManager.SENSOR_DELAY_UI);
        } else {
            //preset ui fragment
            replaceUiFragment();
        }

        // While the BLE help dialog is visible, recognition stays paused;
        // recognitionTaskFrame(true) clears the stored frame and marks the pipeline idle so the
        // next frame can start a recognition.
        if (btDeviceHelpFragment == null || !btDeviceHelpFragment.isVisible()) {
            recognitionTaskFrame(true);
        }

    }

    /**
     * Stops sensors and orientation updates, blocks new recognitions, hides the loading indicator,
     * switches off the torch and releases the face detector, which getFaceMetadata creates again
     * if needed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterAllListeners();
        // Passing false clears the stored frame and marks a recognition as running, so onFrame and
        // onCompleted start no new one until onResume sets it back.
        recognitionTaskFrame(false);
        if (uiFragment != null) {
            uiFragment.toggleLoadingInd(false);
        }
        if (cameraFragment != null) {
            cameraFragment.flashLight(false);
        }

        if (faceDetector != null) {
            faceDetector.release();
        }
    }

    /**
     * Tears down the overlay, the BLE session and the face detector, drops pending handler tasks
     * and stops the frame executor; isActivityDestroyed makes any later completion a no-op.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The overlay's onDestroy is only called when it finished setup, which isUiReady records.
        if (isUiReady && uiFragment != null) {
            uiFragment.onDestroy();
        }
        isUiReady = false;
        isActivityDestroyed = true;

        completeUsingBleDevice();

        if (faceDetector != null) {
            faceDetector.onDestroy();
            faceDetector = null;
        }

        // Removing every callback and message stops delayed UI tasks such as message clearing and
        // capture-button display from touching views after destruction.
        HANDLER.removeCallbacksAndMessages(null);
        // shutdown lets an already submitted recognition finish but accepts no new tasks.
        frameRecognitionExecutor.shutdown();
        gestureDetector = null;
        scaleGestureDetector = null;
        orientationEventListener = null;
    }

    // additional settings for UI
    @Override
    public void performCustomization() {
        // Applies the customization settings to the overlay; it is called from onUiReady after
        // every overlay rebuild, so every value is written again each time.
        if (uiFragment == null) return;
        String customStatus = ProxyParamsCustomization.getStatus();

        // The flag is cleared first so setMessageText does not block the custom text, then set so
        // later built-in status texts cannot overwrite it; a pending clear is cancelled only when
        // the custom text first appears.
        if (customStatus != null) {
            if (!isCustomStatus) {
                HANDLER.removeCallbacks(clearMainTextRunnable);
            }
            isCustomStatus = false;
            setMessageText(true, customStatus);
            isCustomStatus = true;
        } else {
            isCustomStatus = false;
        }

        String customResultStatus = ProxyParamsCustomization.getResultStatus();
        if (customResultStatus != null) {
            if (!isCustomResultStatus) {
                HANDLER.removeCallbacks(clearCurrentTextRunnable);
            }
            isCustomResultStatus = false;
            setMessageText(false, customResultStatus);
            isCustomResultStatus = true;
        } else {
            isCustomResultStatus = false;
        }

        // The visibility is stored as well as applied, because setMessageText reapplies it
        // whenever a message changes.
        if (ProxyParamsCustomization.isShowStatusMessages()) {
            mMainTextStatusVisibility = View.VISIBLE;
        } else {
            mMainTextStatusVisibility = View.INVISIBLE;
        }
        uiFragment.setMessageVisibility(true, mMainTextStatusVisibility);

        // Hiding result messages also cancels any pending clear for that line.
        if (!ProxyParamsCustomization.isShowResultStatusMessages()) {
            HANDLER.removeCallbacks(clearCurrentTextRunnable);
            mMessageTextStatusVisibility = View.INVISIBLE;
        } else {
            mMessageTextStatusVisibility = View.VISIBLE;
        }
        uiFragment.setMessageVisibility(false, mMessageTextStatusVisibility);

        uiFragment.setMessageColor(true, ProxyParamsCustomization.getStatusTextColor());
        uiFragment.setMessageTypeface(true, ProxyParamsCustomization.getStatusTextFont());
        uiFragment.setMessageSize(true, ProxyParamsCustomization.getStatusTextSize());
        uiFragment.setMessageBackColor(true, ProxyParamsCustomization.getStatusBackgroundColor(this));

        uiFragment.setMessageColor(false, ProxyParamsCustomization.getResultStatusTextColor());
        uiFragment.setMessageTypeface(false, ProxyParamsCustomization.getResultStatusTextFont());
        uiFragment.setMessageSize(false, ProxyParamsCustomization.getResultStatusTextSize());
        uiFragment.setMessageBackColor(false, ProxyParamsCustomization.getResultStatusBackgroundColor(this));

        uiFragment.setMultipageButtonBackgroundColor(ProxyParamsCustomization.getMultipageButtonBackgroundColor(this));
        uiFragment.setProgressBarColor(ProxyParamsCustomization.getActivityIndicatorColor(this));

        uiFragment.setStatusPositionMultiplier(ProxyParamsCustomization.getStatusPositionMultiplier());
        uiFragment.setResultStatusPositionMultiplier(ProxyParamsCustomization.getResultStatusPositionMultiplier());
        uiFragment.setBorderBackgroundImage(ProxyParamsCustomization.getBorderBackgroundImage(this));

        uiFragment.setCustomStatusText(ProxyParamsCustomization.getCustomLabelStatus());
        uiFragment.setCustomStatusPositionMultiplier(ProxyParamsCustomization.getCustomStatusPositionMultiplier());

        // A mask alpha of 0 is used when the background mask is off for this scenario and camera.
        uiFragment.setBackgroundMaskAlpha(ProxyParamsCustomization.isShowBackgroundMask(selectedScenario, cameraFragment.getCamId())
                ? ProxyParamsCustomization.getBackgroundMaskAlpha() : 0);

        uiFragment.setCameraFrameCornerRadius(ProxyParamsCustomization.getCameraFrameCornerRadius());
        uiFragment.setCameraFrameLineCap(ProxyParamsCustomization.getCameraFrameLineCap());
        uiFragment.setCameraFrameOffsetWidth(ProxyParamsCustomization.getCameraFrameOffsetWidth());
        uiFragment.setCameraFrameVerticalPositionMultiplier(ProxyParamsCustomization.getCameraFrameVerticalPositionMultiplier());
        uiFragment.setCameraFrameBorderWidth(ProxyParamsCustomization.getCameraFrameBorderWidth(this));
        uiFragment.setCameraFrameShapeType(ProxyParamsCustomization.getCameraFrameShapeType());
        uiFragment.setCameraFrameLineLength(ProxyParamsCustomization.getCameraFrameLineLength(this));

        uiFragment.setCloseBtnImageDrawable(ProxyParamsCustomization.getCloseButtonDrawable(this));
        uiFragment.setCameraSwapBtnImageDrawable(ProxyParamsCustomization.getCameraSwitchButtonDrawable(this));
        // The torch icon follows the real torch state, because the overlay is rebuilt after
        // rotation while the torch may still be on.
        if (cameraFragment.isFlashLightOn()) {
            uiFragment.setLightBtnImageDrawable(ProxyParamsCustomization.getTorchImageOnDrawable(this));
        } else {
            uiFragment.setLightBtnImageDrawable(ProxyParamsCustomization.getTorchImageOffDrawable(this));
        }
        uiFragment.setChangeFrameBtnImageDrawable(getFrameButtonImageResource(mCropFrame));
        uiFragment.setCaptureBtnImageDrawable(ProxyParamsCustomization.getCaptureButtonDrawable(this));

        uiFragment.setToolbarHeight((int) ProxyParamsCustomization.getToolbarSize(this));
    }

    @Override
    public void onCameraOpened(boolean isOpen) {
        RegulaLog.d("switch camera, ms: " + (System.currentTimeMillis() - startCameraSwitchTime));
        // Resetting the counters makes onFrame drop the first three frames from the newly opened
        // camera and clears any skip flag left from the infrared sequence.
        frameProcessor.mSkippedFrames = 0;
        frameProcessor.isSkipFrames = false;
        if (!isOpen) { //if had problems with camera open
            if (faceDetector != null) {
                faceDetector.release();
            }
            DocumentReader.Instance().notifyClient(3, new DocumentReaderException(1, getString(R.string.strApplicationDoNotHavePermission)));
            finish();
        } else {
            final int camId = cameraFragment.getCamId();
            // Front and back cameras can need different frames, so the frame is recomputed from
            // the id that actually opened.
            mCropFrame = ProxyFunctionality.getCameraFrame(selectedScenario, DocumentReader.Instance().processParams().isManualCropAvailable(), camId);
            // nothing to process without a scenario
            if (DocumentReader.Instance().processParams().scenario.isEmpty()) {
                finish();
                return;
            }
            mIsCameraOpened = true;
            if (mSensorAccelerometer != null && mSensorManager != null) {
                mSensorManager.registerListener(this, mSensorAccelerometer, SensorManager.SENSOR_DELAY_UI);
            }
            if (mLightSensor != null && mSensorManager != null) {
                mSensorManager.registerListener(this, mLightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
            // startVideoOrientation is -1 until an orientation is known; once it is set, each
            // camera open starts a fresh encoder.
            if (startVideoOrientation != -1) {
                resetEncoder();
                isStartRecording = ProxyFunctionality.doRecordProcessingVideo();
            }
            // If the overlay finished before the camera opened, it could not draw the frame, so
            // onUiReady runs again now that mIsCameraOpened is true.
            if (isUiReady) {
                onUiReady();
            }
        }
    }

    @Override
    public void onUiReady() {
        if (selectedScenario == null) return;
        if (uiFragment == null) return;
        // The encoder setup needs the camera frame size, and it returns early if an encoder
        // already exists.
        setupVideoEncoderSettings();
        RglFragmentUi fragmentUi = uiFragment;
        // isUiReady must be true before performCustomization, because setMessageText returns early
        // without it.
        isUiReady = true;
        animationShowing = false;
        performCustomization();
        // In fit-into-frame mode the user is asked to place the document. Otherwise the
        // looking-for-document text is shown only when no BLE torch is needed or the torch is
        // already connected, so that the BLE callbacks own the status line while it connects.
        if (ProxyFunctionality.isFitDocumentIntoFrame(captureMode)) {
            setMessageText(true, getString(R.string.strPlaceDocumentInFrame));
        } else {
            if(!shouldUseBleDevice() || (bleManager != null && bleManager.isConnected())) {
                setMessageText(true, getString(R.string.strLookingDocument));
            }
        }
        fragmentUi.setSelectedScenario(selectedScenario);

        fragmentUi.setDoublePageSpread(DocumentReader.Instance().processParams().doublePageSpread);

        if (mIsCameraOpened) {
            fragmentUi.setCameraPreviewSize(cameraFragment.getCameraOrientation(), cameraFragment.getPreviewHeight(), cameraFragment.getPreviewWidth());
            fragmentUi.setIsFullScreenPreview(cameraFragment.isFullScreenPreview());
            fragmentUi.drawFrame(mCropFrame, ProxyParamsCustomization.getCameraFrameDefaultColor());
            // The help animation is shown at most once per activity, because
            // mIsHelpAnimationShowed keeps the fragment's result across rebuilds.
            if (ProxyParamsCustomization.isShowHelpAnimation() && !mIsHelpAnimationShowed) {
                mIsHelpAnimationShowed = fragmentUi.showAssistAnimation(ProxyParamsCustomization.getHelpAnimationImage(this, selectedScenario), ProxyParamsCustomization.getHelpAnimationImageScaleType(), ProxyParamsCustomization.getHelpAnimationImageMatrix());
            }
        }
        if (showSkipBtn) {
            fragmentUi.showSkipPageBtn();
        }

        // Starts the delay for showing the capture button, counted from when the UI appears; the
        // method returns at once if the button is already visible or not allowed.
        setUpHandlerForShowCaptureButton(ProxyFunctionality.getShowCaptureButtonDelayFromStart(selectedScenario.seriesProcessMode));
        fragmentUi.setCameraSwapBtnVisible(ProxyFunctionality.isShowCameraSwitchButton() && camCount > 1 );
        fragmentUi.setLightBtnVisible(cameraFragment.checkIfTorchAvailable() && ProxyFunctionality.isShowTorchButton() );
        fragmentUi.setCloseBtnVisible(ProxyFunctionality.isShowCloseButton());
        // A frame of "none" hides the change-frame button, since there is no frame to toggle.
        fragmentUi.setChangeFrameBtnVisible(ProxyFunctionality.isShowChangeFrameButton() && !mCropFrame.equals("none"));
        fragmentUi.setCaptureBtnVisible(mIsCaptureBtnVisible);

        // White marks a torch that is not connected and green a connected one; the battery level
        // is only shown on devices where CameraUtil.isWP7Device() is false.
        if(shouldUseBleDevice()) {
            fragmentUi.setBleUiVisible(true);
            if(bleManager == null || !bleManager.isConnected()) {
                uiFragment.setBleStateColor(Color.WHITE);
            }else{
                this.uiFragment.setBleStateColor(Color.GREEN);
                if( !CameraUtil.isWP7Device() ) {
                    this.uiFragment.setBatteryVisible(true);
                    this.uiFragment.updateBatteryLevel(bleManager.getBatteryValue());
                }
            }
        }else {
            fragmentUi.setBleUiVisible(false);
        }

        // When handleCompletion switched cameras before showing the next-page animation, this call
        // plays it once the new overlay is ready.
        showNextPageAnimation();
    }

    @Override
    protected BleManagerCallback getBleManagerCallbacks() {
        return bleManagerCallbacks;
    }

    @Override
    protected boolean shouldUseBleDevice() {
        return ProxyFunctionality.isUseAuthenticator() && selectedScenario.uvTorch;
    }

    @Override
    public void onButtonClicked(final int id) {
        if (id == R.id.skipPageBtn) {
            //complete video encoder for 1 page authorization
            completeVideoEncoder();

            DocumentReader.Instance().documentReaderResults = lastPageResults;
            DocumentReader.Instance().notifyClient(1, null);
            finish();
        } else if (id == R.id.swapCameraBtn) {
            cameraSwapBtnClick();
        } else if (id == R.id.captureBtn) {
            captureBtnClick();
        } else if (id == R.id.exitBtn) {
            RegulaLog.d("Click on close button");
            videoStatus = 1;
            completeVideoEncoder();

            DocumentReader.Instance().documentReaderResults = lastPageResults;
            DocumentReader.Instance().notifyClient(2, null);
            finish();
        } else if (id == R.id.lightBtn) {
            lightBtnClick();
        } else if (id == R.id.changeFrameBtn) {
            changeFrameBtnClick();
        }
    }

    @Override
    public void onBackPressed() {
        if(frameProcessor.isProcessingSerialImages) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Toggles between "max" and the scenario's default frame; drawFrame is given -1 as the colour
     * argument, where other calls pass a configured colour.
     */
    private void changeFrameBtnClick() {
        mCropFrame = mCropFrame.equals("max") ?
                ProxyFunctionality.getDefaultCameraFrame(selectedScenario, DocumentReader.Instance().processParams().isManualCropAvailable())
                : "max";
        uiFragment.setChangeFrameBtnImageDrawable(getFrameButtonImageResource(mCropFrame));
        uiFragment.drawFrame(mCropFrame, -1);
    }

    private void lightBtnClick() {
        // The next state comes from the fragment, so the icon always matches the real torch after
        // the toggle.
        boolean newState = !cameraFragment.isFlashLightOn();
        cameraFragment.flashLight(newState);
        if(newState) {
            uiFragment.setLightBtnImageDrawable(ProxyParamsCustomization.getTorchImageOnDrawable(this));
        }else{
            uiFragment.setLightBtnImageDrawable(ProxyParamsCustomization.getTorchImageOffDrawable(this));
        }
    }

    private void cameraSwapBtnClick() {
        // Cycles through the camera ids: with 2 cameras, id 1 becomes 2, which wraps to 0.
        int camId = cameraFragment.getCamId();
        camId++;
        if (camId >= camCount) camId = 0;
        //recreate camera fragment for new camera
        switchToCamera(camId);

        // The new camera opens with the torch off, so the icon is reset to match.
        uiFragment.setLightBtnImageDrawable(ProxyParamsCustomization.getTorchImageOffDrawable(this));

        // A new session is started because results from the previous camera no longer apply.
        DocumentReader.Instance().startNewSession();

        interruptAndRestartVideo();
    }

    /**
     * Stops the current recording and starts a new encoder using the current orientation; it does
     * nothing when no encoder exists.
     */
    private void interruptAndRestartVideo(){
        if (videoEncoder == null) return;
        videoEncoder.interruptEncode();
        startVideoOrientation = mCurrentOrientation;
        resetEncoder();
    }

    private void captureBtnClick() {
        // first press only switches the capture mode back to detection
        if (captureMode == 1) {
            // The status text is reset here because the first press in this mode only changes the
            // capture mode.
            captureMode = 0;
            setMessageText(true, getString(R.string.strLookingDocument));
            return;
        }

        // Buttons and sensor listeners are turned off first, so a second tap or a rotation cannot
        // interrupt the capture.
        disableUI();
        frameProcessor.mIsImgCapture = true;
        // In manual white/UV mode no photo is taken: status 6 makes onFrame collect the flashing
        // frames, and the last preview frame becomes the white image.
        if(isManualWhiteUvProcess()){
            mCurrentProcessingStatus = 6;
            frameProcessor.mInProcessFrame = frameProcessor.mLastReceivedFrame;
            return;
        }
        // The shutter callback shows the blink animation and loading indicator; the bitmap
        // callback stops sending video frames and moves processing off the callback thread.
        cameraFragment.takePicture(this::blinkOnShutter, bmp -> {
            frameProcessor.isSendFramesToCore = false;
            Executors.newSingleThreadExecutor().execute(() -> {
                // The worker thread loops here until the running frame recognition has finished,
                // so the photo is not sent while a frame is still being processed.
                while (!frameProcessor.recognitionTaskFinishedWithoutFrame) {
                    RegulaLog.d("Wait until recognition frame will finish");
                }
                //set scenario for the image
                String scenario = DocumentReader.Instance().processParams().getScenario();
                RegulaLog.d("Picture taken, scenario: " + scenario);
                // A capture-button scenario, when set, replaces the current scenario for this
                // photo only; processPictureTaken puts the previous one back when it completes.
                if(DocumentReader.Instance().processParams().captureButtonScenario != null) {
                    scenario = DocumentReader.Instance().processParams().captureButtonScenario;
                    RegulaLog.d("Updated capture scenario to:" +  scenario);
                }
                processPictureTaken(bmp, scenario);
            });
        });
    }

    // Animation

    @Override
    public void onAnimationShowing(boolean isAnimationShowing) {
        // When an animation ends, the current orientation is applied again, so a rotation that
        // happened during the animation takes effect.
        animationShowing = isAnimationShowing;
        if (!animationShowing) {
            orientationChanged(LayoutOrientation.getDegreeValue(mCurrentOrientation));
        }
    }

    @Override
    public void onFragmentTouchEvent(final MotionEvent event) {
        // Pinch zoom only runs when zoom is enabled for a camera that supports it; taps always
        // reach the gesture detector, which handles tap-to-focus.
        if (ProxyFunctionality.isZoomEnabled(cameraFragment.isZoomSupported()) && scaleGestureDetector != null) {
            scaleGestureDetector.onTouchEvent(event);
        }

        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
    }

    /**
     * Receives each preview frame. It feeds the video encoder, drops the first frames and any
     * frame that arrives during focusing, movement, an animation or BLE connection, then stores
     * the frame and starts the step that matches mCurrentProcessingStatus: single-frame
     * recognition, UV/white collection or the infrared sequence.
     */
    @Override
    public void onFrame(byte[] data) {

        // Every frame goes to the encoder, even one dropped below, so the recording has no gaps.
        if (startVideoOrientation != -1) {
            addFrameToEncoder(data);
        }

        // With SKIP_FRAMES_THRESHOLD of 3, frames with counter 0, 1 and 2 are dropped and the
        // fourth frame is the first one processed.
        if (frameProcessor.mSkippedFrames < SKIP_FRAMES_THRESHOLD) {
            RegulaLog.d("Skipping frame " + frameProcessor.mSkippedFrames + " of " + SKIP_FRAMES_THRESHOLD);
            synchronized (mutex) {
                frameProcessor.mSkippedFrames++;
            }
            return;
        }

        // Frames that arrive while the focus is moving are ignored only when focusing frames are
        // skipped and validation is on; the hologram light-up turns both of these off.
        if (mIsSkipFocusingFrames && cameraFragment.isFocusMoving() && frameProcessor.isFramesValidation) {
            RegulaLog.d("Focusing pause, ignoring");
            return;
        }
        // The infrared steps set isSkipFrames for short pauses, and before onUiReady the frame
        // cannot be mapped to the overlay frame.
        if (frameProcessor.isSkipFrames || !isUiReady) return;

        if (cameraFragment.isExposureStable())
            RegulaLog.d("exposure stable");

        // The newest frame is always stored, even when it is not processed now, so onCompleted can
        // start on it right away; generateImageData returns null when the UI or camera view is not
        // ready.
        synchronized (mutex) {
            //save data
            frameProcessor.mLastReceivedFrame = generateImageData(data, 0, 0, 0);
            RegulaLog.d("onFrame: last frame saved to memory");
        }
        // In fit-into-frame mode with status 0, frames are stored but not sent; the capture button
        // decides when to process.
        if (ProxyFunctionality.isFitDocumentIntoFrame(captureMode) && mCurrentProcessingStatus == 0) {
            return;
        }
        RegulaLog.d("Frame arrived from Fragment");
        // Status 1 means the document is finished, so later preview frames have nothing to do.
        if (mCurrentProcessingStatus == 1) {
            RegulaLog.d("onFrame: Preview frame when completed already, ignoring");
            return;
        }
        if (mIsDeviceMoving && frameProcessor.isFramesValidation) {
            RegulaLog.d("onFrame: Device is moving, ignoring");
            return;
        }
        if (animationShowing) {
            RegulaLog.d("onFrame: Animation pause, ignoring");
            return;
        }
        // With a BLE torch, processing waits while the device is searched for, connecting or
        // disconnected.
        if(shouldUseBleDevice()) {
            if (bleManager == null) return;
            if (isSearchBTDevice()) {
                RegulaLog.d("Searching BLE device, pausing");
                return;
            }
            if (bleManager.getConnectionState() == BluetoothProfile.STATE_CONNECTING || bleManager.getConnectionState() == BluetoothProfile.STATE_DISCONNECTED) {
                RegulaLog.d("BLE device is connecting, pausing");
                return;
            }

            // In status 6, a connected torch with any UV frame missing starts a new flashing
            // sequence; when the request is sent, this frame ends here.
            if (mCurrentProcessingStatus == 6 && bleManager.getConnectionState() == BluetoothProfile.STATE_CONNECTED && (frameProcessor.mUvL1Image == null || frameProcessor.mUvL2Image == null) && startUVWhiteImageProcess()) {
                return;
            }
        }

        // Frames taken while the camera is still changing resolution or settings are not used.
        if (!cameraFragment.isUpdateResolutionCompleted() || !cameraFragment.isUpdateSettingsCompleted()) {
            return;
        }
        // In status 6, each frame is offered to the UV/white collector; once all three frames
        // exist and no recognition is running, the stored white frame is sent together with them.
        if (mCurrentProcessingStatus == 6) {
            if (processFindingCoupleImages(data) && frameProcessor.recognitionTaskFinishedWithoutFrame) {
                frameProcessor.mWhiteL1Image = frameProcessor.mInProcessFrame;
                // On devices where CameraUtil.isWP7Device() is true, the infrared step follows:
                // status 9, an infrared flash request and a switch to camera id 2; the scenario
                // named "Test3" uses the full infrared flash and the last received frame as the
                // white image instead.
                if (CameraUtil.isWP7Device()) {

                    mCurrentProcessingStatus = 9;
                    if (DocumentReader.Instance().processParams().scenario.equals("Test3")) {
                        frameProcessor.mWhiteL1Image = frameProcessor.mLastReceivedFrame;
                        bleManager.requestFlashingFullIR();
                    } else {
                        bleManager.requestFlashingLeftIR();
                    }
                    switchToCamera(2);
                } else {
                    // On other devices the four images are recognised as one batch right away.
                    uiFragment.toggleLoadingInd(true);
                    recognizeSerialImages(frameProcessor.mInProcessFrame,
                            frameProcessor.mUvL1Image,
                            frameProcessor.mUvL2Image,
                            frameProcessor.mWhiteL2Image);
                }
                // Validation is turned back on because startUVWhiteImageProcess turned it off for
                // the flashing sequence.
                frameProcessor.isFramesValidation = true;

            }
        } else if (mCurrentProcessingStatus == 0) {
            int camId = cameraFragment.getCamId();
            // On an infrared camera with the scenarios named "Test" or "Test2", a text result
            // holding only the elapsed time is reported with action 1, and the screen closes
            // without recognition.
            if(ProxyFunctionality.isInfraredCamera(camId) && (DocumentReader.Instance().processParams().scenario.equals("Test") || DocumentReader.Instance().processParams().scenario.equals("Test2"))) {
                mCurrentProcessingStatus = 1;
                long endTime = System.currentTimeMillis();
                DocumentReader.Instance().documentReaderResults.textResult = new DocumentReaderTextResult();

                DocumentReaderTextField textField = new DocumentReaderTextField();
                textField.fieldType = 25;
                DocumentReaderValue value = new DocumentReaderValue();
                value.sourceType = 3;
                value.value =  "Time: "+(endTime-startFullAuthTime)+" ms";
                textField.values.add(value);
                DocumentReader.Instance().documentReaderResults.textResult.fields.add(textField);

                DocumentReader.Instance().notifyClient(1, null);
                finish();
                return;
            }
            // A new single-frame recognition starts only when none is running; otherwise
            // onCompleted picks up the stored frame later.
            if(frameProcessor.recognitionTaskFinishedWithoutFrame) {
                RegulaLog.d("onFrame: starting frame processing from camera");
                recognizeImageProcessing(frameProcessor.mLastReceivedFrame);
            }
        } else if (ProxyFunctionality.isInfraredCamera(cameraFragment.getCamId()) && mCurrentProcessingStatus == 9) {

            // In the infrared phase, the scenario named "Test3" stops after the first infrared
            // frame and reports only the elapsed time, turning the torch lights off and closing
            // the camera first.
            if(DocumentReader.Instance().processParams().scenario.equals("Test3")) {
                mCurrentProcessingStatus = 1;
                long endTime = System.currentTimeMillis();
                DocumentReader.Instance().documentReaderResults.textResult = new DocumentReaderTextResult();

                DocumentReaderTextField textField = new DocumentReaderTextField();
                textField.fieldType = 25;
                DocumentReaderValue value = new DocumentReaderValue();
                value.sourceType = 3;
                value.value =  "Time: "+(endTime-startFullAuthTime)+" ms";
                textField.values.add(value);
                DocumentReader.Instance().documentReaderResults.textResult.fields.add(textField);

                bleManager.requestTurnOffAll();
                cameraFragment.closeCamera();

                DocumentReader.Instance().notifyClient(1, null);
                finish();

                return;
            }

            // The first infrared frame is kept as the left image and the settings lock is
            // released; after requesting the right-side flash, frames are skipped for 100 ms so
            // the new light can take effect.
            if (frameProcessor.mIrLImage == null) {
                RegulaLog.d("first IR frame, ms: " + (System.currentTimeMillis() - startCameraSwitchTime));
                cameraFragment.cameraConfigLocker(false , true);
                frameProcessor.mIrLImage = frameProcessor.mLastReceivedFrame;
                frameProcessor.mIrLImage.getImageParams().lightType = 8;

                bleManager.requestFlashingRightIR();
                frameProcessor.isSkipFrames = true;
                HANDLER.postDelayed(() -> frameProcessor.isSkipFrames = false, 100);
            } else if (frameProcessor.mIrRImage == null) {
                // The second infrared frame completes the set: the elapsed time is kept for
                // onCompleted, further frames are skipped, the lights are turned off and all six
                // images are sent together.
                long endTime = System.currentTimeMillis();
                irElapsedTime = (endTime - startFullAuthTime);
                String fullAuthTime = "Time: " + irElapsedTime + " ms";
                RegulaLog.d("FullAuth time: " + fullAuthTime);
                frameProcessor.mIrRImage = frameProcessor.mLastReceivedFrame;
                frameProcessor.mIrRImage.getImageParams().lightType = 16;
                frameProcessor.isSkipFrames = true;
                uiFragment.toggleLoadingInd(true);
                if(cameraFragment != null ){
                    cameraFragment.cameraConfigLocker(false, false);
                    isCameraSettingsLocked = false;
                    bleManager.requestTurnOffAll();
                }

                recognizeSerialImages(frameProcessor.mWhiteL1Image, frameProcessor.mUvL1Image, frameProcessor.mUvL2Image, frameProcessor.mWhiteL2Image, frameProcessor.mIrLImage, frameProcessor.mIrRImage);
            }
        }
    }

    /**
     * Handles every recognition result. It stores the action as the new status, reacts to error,
     * flashing, infrared and hologram states, and finishes the document on status 1; otherwise it
     * updates the frame-quality messages, notifies the client and starts on the newest stored
     * frame or marks the pipeline idle.
     */
    @Override
    public void onCompleted(int action, DocumentReaderResults results, DocumentReaderException error) {
        RegulaLog.d("onFrameProcessingCompleted: action, " + action + ", error: " + error + ", isActivityDestroyed: " + isActivityDestroyed);
        // Results that arrive after onDestroy are dropped, because the views and handler tasks are
        // gone.
        if (isActivityDestroyed) return;
        synchronized (mutex) {
            mCurrentProcessingStatus = action;
        }
        // Any result ends a serial batch, so Back and the close button work again.
        frameProcessor.isProcessingSerialImages = false;
        setCloseBtnVisible(ProxyFunctionality.isShowCloseButton());
        setIsoAndExposureTime();

        //add videoId to results
        if (results != null && ProxyFunctionality.doRecordProcessingVideo() && DocumentReader.Instance().videoCaptureSessionGuid != null) {
            // Ties the result to the recorded video session when a video is being recorded.
            results.videoCaptureSessionId = DocumentReader.Instance().videoCaptureSessionGuid.toString();
        }

        if (mCurrentProcessingStatus == 3) {
            // processing error
            completeVideoEncoder();

            // Status 3 ends capture: the video is completed, the error goes to the client, and the
            // screen closes.
            DocumentReader.Instance().notifyClient(3, error);
            finish();
            return;
        } else if (mCurrentProcessingStatus == 6) {
            frameProcessor.mUvL1Image = null;
            frameProcessor.mUvL2Image = null;
            frameProcessor.mWhiteL2Image = null;
            frameProcessor.mIrFImage = null;
            frameProcessor.mIrLImage = null;
            frameProcessor.mIrRImage = null;
            mIsSkipFocusingFrames = ProxyFunctionality.isSkipFocusingFrames();

        } else if(mCurrentProcessingStatus == 9 && results!=null){
            // Status 9 results carry the infrared time measured in onFrame, cast from milliseconds
            // to an int.
            results.irElapsedTime = (int) irElapsedTime;
        } else if (mCurrentProcessingStatus == 7 || mCurrentProcessingStatus == 0) {
            // With hologram checking, status 7 turns the white light on and pauses validation and
            // focus skipping, and the next status 0 turns the light off and restores them; a light
            // switch returns early because controlWhiteLight resets the status after 700 ms.
            if (DocumentReader.Instance().processParams().checkHologram != null && DocumentReader.Instance().processParams().checkHologram) {
                boolean switchedOn = false;
                switch (mCurrentProcessingStatus) {
                    case 7:
                        uiFragment.setSwapButtonEnable(false);
                        frameProcessor.isFramesValidation = false;
                        mIsSkipFocusingFrames = true;
                            // turning on the flash, if needed
                        if (!cameraFragment.isFlashLightOn()) {
                            switchedOn = true;
                            controlWhiteLight(true);
                        } else {
                            // When the light is already on, status 7 is treated as 0 right away.
                            mCurrentProcessingStatus = 0;
                        }
                        break;
                    case 0:
                            // turning off the flash, if needed
                        if (cameraFragment.isFlashLightOn()) {
                            mIsSkipFocusingFrames = ProxyFunctionality.isSkipFocusingFrames();
                            frameProcessor.isFramesValidation = true;
                            switchedOn = true;
                            controlWhiteLight(false);
                        }
                        break;
                }
                if (switchedOn)
                    return;
                // results is read without a null check here, so on this path a result object is
                // expected whenever hologram checking is on.
                if (results.hologramTiltType != mHologramTiltType) {
                    mHologramTiltType = results.hologramTiltType;
                    uiFragment.showHologramAnimation(mHologramTiltType);
                }
            } else {
                // Without hologram checking, status 7 is handled the same way as 0.
                mIsSkipFocusingFrames = ProxyFunctionality.isSkipFocusingFrames();
                mCurrentProcessingStatus = 0;
            }
        }
        // Statuses 0 and 6 let the camera choose its resolution from results.highResolution.
        // Status 1 finishes the document: it either takes a full photo when picture-on-bounds is
        // set, or passes the results to handleCompletion.
        switch (mCurrentProcessingStatus){
            case 0:
            case 6:
                if (results != null) {
                    if (cameraFragment != null) {
                        cameraFragment.updateFrameResolutionSize(results.highResolution);
                    }
                    // Only action 6 itself starts a new flashing sequence; a status that became 0
                    // does not.
                    if (action == 6) {
                        startUVWhiteImageProcess();
                    }
                }
                break;
            case 1:
                if (ProxyFunctionality.isPictureOnBoundsReady()) {
                    // A saved scenario is restored as the current one before the final photo, and
                    // the status goes back to 0.
                    if(DocumentReader.Instance().savedScenario!=null && !DocumentReader.Instance().savedScenario.isEmpty()) {
                        DocumentReader.Instance().processParams().scenario = DocumentReader.Instance().savedScenario;
                        DocumentReader.Instance().savedScenario = null;
                        mCurrentProcessingStatus = 0;
                    }

                    disableUI();

                    frameProcessor.mIsImgCapture = true;
                    cameraFragment.takePicture(this::blinkOnShutter, bmp -> {
                        processPictureTaken(bmp, DocumentReader.Instance().processParams().scenario);
                    });
                } else {
                    // The return below skips the status messages and the next-frame step, because
                    // handleCompletion or the photo now owns the flow.
                    handleCompletion(results);
                }
                return;
        }

        boolean isSetStatusToDraw = false;
        if (results != null) {
            boolean landscapeDoc = false;
            // A position exists only if the result found a page with the current index; the frame
            // is then drawn in the active colour.
            if (results.documentPosition.size() > mCurrentDocPageIdx) {
                ElementPosition docPosition = results.documentPosition.get(mCurrentDocPageIdx);
                setMessageText(true, getString(R.string.strProcessingDocument));

                updateMetadataTextView("Perspective angle: " + docPosition.objIntAngleDev);
                RegulaLog.d("Document tilt angle:" + docPosition.objIntAngleDev);
                RegulaLog.d("Document occupied area:" + docPosition.objArea);

                isSetStatusToDraw = true;
                // With OBJ_ANGLE_MAX 5 and OBJ_AREA_MIN 50, an angle of 7 gives the hold-straight
                // message, an angle of 3 with area 40 gives the too-small message, and only a page
                // that passes both checks goes on to the glare check.
                if (docPosition.objIntAngleDev > OBJ_ANGLE_MAX) {
                    landscapeDoc = true;
                    setMessageText(false, getString(R.string.strHoldDocumentStraight));
                } else if (docPosition.objArea < OBJ_AREA_MIN) {
                    landscapeDoc = true;
                    setMessageText(false, getString(R.string.strDocumentTooSmall));
                } else {
                    landscapeDoc = false;
                }
            }
            // A quality value of 0 for the current page is shown as the glare message.
            if (!landscapeDoc && results.getQualityResult(0, -1, mCurrentDocPageIdx) == 0) {
                setMessageText(false, getString(R.string.strGlaresOnDocument));
            }
        }
        if (isSetStatusToDraw) {
            uiFragment.drawFrame(mCropFrame, ProxyParamsCustomization.getCameraFrameActiveColor());

            // The active frame colour goes back to the default after SCREEN_CLEAR_DELAY, 1000 ms,
            // unless another detection restarts the timer.
            HANDLER.removeCallbacks(clearFrameColor);
            HANDLER.postDelayed(clearFrameColor, SCREEN_CLEAR_DELAY);

            // setup handler event for showing capture button
            setUpHandlerForShowCaptureButton(ProxyFunctionality.getShowCaptureButtonDelayFromDetect(selectedScenario.seriesProcessMode));
        }

        // For action 0, the client is only notified when a document position list exists; every
        // other action is always passed on.
        if(action == 0) {
            if(results!=null && results.documentPosition!=null)
                DocumentReader.Instance().notifyClient(action, error);
        }else {
            DocumentReader.Instance().notifyClient(action, error);
        }

        synchronized (mutex) {
            RegulaLog.d("onCompleted: finished with status " + action);
            // The stored newest frame is taken under the lock; for action 0 it is sent at once and
            // the slot is cleared, and any other action marks the pipeline idle so the next
            // onFrame can start.
            ImageData inProcessFrame = frameProcessor.mLastReceivedFrame;

            if(action == 0) {
                RegulaLog.d("onCompleted: starting to process frame from memory");
                recognizeImageProcessing(inProcessFrame);
                frameProcessor.mLastReceivedFrame = null;
            }else {
                RegulaLog.d("onCompleted: finished with status " + action);
                frameProcessor.recognitionTaskFinishedWithoutFrame = true;
            }
        }
    }

    /**
     * Builds the metadata line from the sensor ISO and exposure time, leaving out any value below
     * 0; the exposure is multiplied by 1e9 before formatting, so 0.01 becomes 10000000.
     */
    private void setIsoAndExposureTime() {
        StringBuilder sb = new StringBuilder();
        if(cameraFragment.getSensorSensitivity() > -1) {
            sb.append("iso: ");
            sb.append(cameraFragment.getSensorSensitivity());
        }

        if(cameraFragment.getSensorExposureTime() > -1) {
            sb.append(" exp time: " );
            sb.append(CameraUtil.getExposureTimeString((long)(cameraFragment.getSensorExposureTime() * 1000000000)));
        }
        updateMetadataTextView(sb.toString());
    }

    /**
     * Handles two sensors: a single raw accelerometer reading used for the starting orientation,
     * and linear acceleration used to detect shaking.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        int sensorType = sensorEvent.sensor.getType();
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {

            float x = sensorEvent.values[0];
            float y = sensorEvent.values[1];
            int newOrientation;
            // A reading with |y| under 5 and x below -5 gives 90, with x above 5 gives -90, and
            // anything else gives 0.
            if (x < -5 && y < 5 && y > -5) {
                newOrientation =  90;
            } else if (x > 5 && y < 5 && y > -5) {
                newOrientation = -90;
            } else {
                newOrientation = 0;
            }
            // Only the 0 case is passed to orientationChanged, and the listener is always removed
            // after this first reading, so it acts once per onResume.
            if (newOrientation == 0 ) {
                orientationChanged(newOrientation);
            }
            //unregister listener
            mSensorManager.unregisterListener(this, mRawAccelerometer);
        } else if (sensorType == Sensor.TYPE_LINEAR_ACCELERATION) {
            float x = sensorEvent.values[0];
            float y = sensorEvent.values[1];
            float z = sensorEvent.values[2];
            //detect speed when camera moves
            long curTime = System.currentTimeMillis();
            //call only with 30ms period
            if ((curTime - lastUpdate) > 30) {
                // Samples closer than 30 ms apart are not scored and count as still.
                long diffTime = (curTime - lastUpdate);
                lastUpdate = curTime;
                // Speed is the change in the x+y+z sum divided by the gap in milliseconds, times
                // 10000: a change of 0.5 over 40 ms gives 125, which is still, while 0.8 over 40
                // ms gives 200, which is above 150 and counts as moving.
                float speed = Math.abs(x + y + z - last_x - last_y - last_z) / diffTime * 10000;
                if (speed > SHAKE_THRESHOLD) {
                    synchronized (mutex) {
                        mIsDeviceMoving = true;
                    }
                    setMessageText(false, getString(R.string.strKeepDeviceStill), SCREEN_CLEAR_DELAY);
                } else {
                    synchronized (mutex) {
                        mIsDeviceMoving = false;
                    }
                }
                // The previous sample is only updated on scored samples, so the next change is
                // measured against the last accepted one.
                last_x = x;
                last_y = y;
                last_z = z;
            } else {
                synchronized (mutex) {
                    mIsDeviceMoving = false;
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void performRequestFromCore(RequestResponseData responseData, boolean allowTextRequest, String resultsTickedKey) {

    }

    // Help functions

    private void handleCompletion(DocumentReaderResults results) {
        // Finishes the current page. With multipage processing on, a non-photo result that reports
        // more pages starts a new page and shows the next-page prompt; otherwise it completes the
        // video, reports action 1 or opens manual crop, and closes.
        if (results != null) {
            boolean singlePage = selectedScenario.multiPageOff == 1;
            // Single-page scenarios and photos taken with the capture button never continue to
            // another page.
            if (!singlePage && !frameProcessor.mIsImgCapture && DocumentReader.Instance().processParams().multipageProcessing != null &&  DocumentReader.Instance().processParams().multipageProcessing) {
                if (results.morePagesAvailable != 0) {
                    RegulaLog.d("Visual Processing finished: More pages available for document");
                    lastPageResults = results;
                    // Action 8 tells the client another page follows; the overlay stays in place
                    // and rotation stays locked until the activity finishes.
                    DocumentReader.Instance().notifyClient(8, null);
                    DocumentReader.Instance().startNewPage();
                    uiFragment.toggleLoadingInd(false);
                    if (orientationEventListener != null && orientationEventListener.canDetectOrientation()) {
                        orientationEventListener.disable();
                    }
                    uiFragment.setSwapButtonEnable(false);

                    mIsShowNextPageAnimation = true;
                    // On a device where CameraUtil.isWP7Device() is true, using the infrared
                    // camera in the scenario named "FullAuth", it switches back to the default
                    // camera first; onCameraOpened and onUiReady then play the deferred animation.
                    if(CameraUtil.isWP7Device() && ProxyFunctionality.isInfraredCamera(cameraFragment.getCamId())
                            && selectedScenario.name.equals("FullAuth")) {
                        switchToCamera(ProxyFunctionality.getDefaultCamId(this, selectedScenario));
                    } else {
                        showNextPageAnimation();
                    }
                    return;
                }
            }
        }

        completeVideoEncoder();

        // With manual crop available and a result present, the current completion is handed to the
        // manual crop screen, and this activity unregisters its receiver and closes.
        if (!DocumentReader.Instance().processParams().isManualCropAvailable()) {
            RegulaLog.d("Processing finished: sending broadcast");
            DocumentReader.Instance().notifyClient(1, null);
        } else {
            if (results != null) {
                IDocumentReaderCompletion documentReaderCompletion = DocumentReader.Instance().documentReaderCompletion;
                DocumentReader.Instance().unregisterReceiver();
                DocumentReader.Instance().startManualCrop(this, documentReaderCompletion);
            } else {
                DocumentReader.Instance().notifyClient(1, null);
            }

        }
        RegulaLog.d("Processing finished: closing CaptureActivity");
        finish();

    }

    /**
     * Maps a device angle to layout orientation 0, 1 or 2, and rebuilds the overlay, restarts
     * video and starts a new session when the orientation really changes. Angles 46 to 135 give 1,
     * and 226 to 315 or -134 to -46 give 2, so 100 gives 1 and 270 gives 2; in a landscape-only
     * setup, an angle that maps to 0 keeps the current orientation.
     */
    private void orientationChanged(int angle) {
        // main function called by Orientation Event Listener
        if (angle == -1) {
            // The system reports -1 when the device is flat and no angle is known.
            return;
        }
        boolean isFirst = false;
        if (mPrevRotationAngle == -1) {
            isFirst = true;
            mPrevRotationAngle = angle;
        }
        int newOrientation = 0;
        if (angle > 45 && angle <= 135) {
            newOrientation = 1;
        } else if (angle > 225 && angle <= 315 || angle < -45 && angle > -135) {
            newOrientation = 2;
        }
        if ((ProxyFunctionality.getOrientation() == 2
                || selectedScenario.frameOrientation == 2)
                && newOrientation == 0) {
            newOrientation = mCurrentOrientation;
        }
        // Without a change, nothing happens unless onResume asked for one forced update in
        // landscape.
        if (mCurrentOrientation != newOrientation || mForceUpdateWhenLandscape) {
            mForceUpdateWhenLandscape = false;
            // Small wobbles are ignored: after 90 is accepted, 100 is rejected because the
            // difference is only 10, while the first angle is always accepted.
            if (Math.abs(mPrevRotationAngle - angle) > 15 || isFirst) {
                mCurrentOrientation = newOrientation;
                if (startVideoOrientation == -1) {
                    startVideoOrientation = newOrientation;
                }
                // Recording starts here if the orientation was unknown when the camera opened.
                if (!isStartRecording && mIsCameraOpened) {
                    resetEncoder();
                    isStartRecording = ProxyFunctionality.doRecordProcessingVideo();
                }
                // The rebuild is posted to the handler, so it runs after the current callback,
                // possibly a sensor callback, has returned.
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        replaceUiFragment(); // replace main fragment
                    }
                });
                mPrevRotationAngle = angle;
                if (!mForceUpdateWhenLandscape) {
                    // The stored frame matches the old layout, so it is dropped, and the session
                    // reset runs on its own thread to keep it off the calling thread.
                    frameProcessor.mLastReceivedFrame = null;
                    Executors.newSingleThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            DocumentReader.Instance().startNewSession();
                        }
                    });
                    interruptAndRestartVideo();
                }

            }
        }
    }

    /**
     * Marks the UI as not ready and, after the overlay container's pending layout, replaces the
     * overlay with a new fragment that receives the orientation and the container's measured size
     * and bounds; the new fragment calls onUiReady when done.
     */
    private void replaceUiFragment() {
        isUiReady = false;
        // Posting to the view makes the measured width, height and bounds available; state loss is
        // allowed because this can run while the activity is stopping.
        mOverlayUIRoot.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mutex) {
                    uiFragment = new RglFragmentUi();
                }
                Bundle args = new Bundle();
                args.putInt("Orientation", mCurrentOrientation);
                args.putInt("Width", mOverlayUIRoot.getMeasuredWidth());
                args.putInt("Height", mOverlayUIRoot.getMeasuredHeight());
                args.putInt("Top", mOverlayUIRoot.getTop());
                args.putInt("Bottom", mOverlayUIRoot.getBottom());
                args.putInt("Left", mOverlayUIRoot.getLeft());
                args.putInt("Right", mOverlayUIRoot.getRight());
                uiFragment.setArguments(args);
                getSupportFragmentManager().beginTransaction().
                        replace(R.id.overlayUi, uiFragment).commitAllowingStateLoss();
            }
        });
    }

    /**
     * Turns off the capture, light, close and swap buttons and all listeners, so nothing changes
     * the camera or layout during a photo capture.
     */
    private void disableUI() {
        //disabling UI elements
        uiFragment.setCaptureBtnEnable(false);
        uiFragment.setLightButtonEnable(false);
        uiFragment.setCloseButtonEnable(false);
        uiFragment.setSwapButtonEnable(false);

        unregisterAllListeners();
    }

    /**
     * Turns off the orientation listener and the motion and light sensors; the one-shot raw
     * accelerometer removes itself in onSensorChanged.
     */
    private void unregisterAllListeners() {
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        if (mSensorAccelerometer != null) {
            mSensorManager.unregisterListener(this, mSensorAccelerometer);
        }
        if (mLightSensor != null) {
            mSensorManager.unregisterListener(this, mLightSensor);
        }
    }

    /**
     * Camera mode 2 selects the Camera2-based fragment, and every other value selects the legacy
     * one.
     */
    private RegCameraFragment getNewCameraFragment() {
        return ProxyFunctionality.getCameraMode() == 2 ? new Camera2Fragment() : new CameraFragment();
    }

    /**
     * Shows metadata only when enabled, and hides it after 1000 ms unless new text restarts the
     * timer.
     */
    private void updateMetadataTextView(String text) {
        if (!ProxyFunctionality.isDisplayMetaData()) {
            return;
        }
        uiFragment.setMetaDataText(text);
        HANDLER.removeCallbacks(clearMetaDataTextRunnable);
        HANDLER.postDelayed(clearMetaDataTextRunnable, SCREEN_CLEAR_DELAY);

    }

    private void onTapToFocus(float x, float y) {
        // Converts a tap in the overlay into a focus point and runs autofocus, drawing the focus
        // square in yellow, then green or red from the result.
        if (!cameraFragment.checkIsAutoFocusAvailable()) {
            return;
        }

        Rect frame = uiFragment.getClippedFrameRect();
        int focusX, focusY;

        // Orientation 1 mirrors the tap from the frame's right and bottom edges, while the others
        // offset it from the left and top; for example, frame left 100 and top 200 with a tap at
        // (50, 60) gives (150, 260).
        if (mCurrentOrientation == 1) {
            focusX = frame.right - (int) x;
            focusY = frame.bottom - (int) y;
        } else {
            focusX = frame.left + (int) x;
            focusY = frame.top + (int) y;
        }

        Point point = new Point((int) x, (int) y);

        // landscape orientations use the frame coordinates directly, portrait maps them onto the preview
        if (mCurrentOrientation == 2 || mCurrentOrientation == 1) {
            // Orientations 1 and 2 pass the frame-relative point as it is, and orientation 0 maps
            // it onto the preview using the camera's orientation and preview size.
            point = new Point(focusX, focusY);
        } else if (mCurrentOrientation == 0) {
            point = CameraUtil.getFocusPointOnPreview(new Point(focusX, focusY),
                    cameraFragment.getCameraOrientation(),
                    cameraFragment.getPreviewWidth(),
                    cameraFragment.getPreviewHeight());
        }

        uiFragment.drawAutoFocusRect(Color.YELLOW, (int) getResources().getDimension(R.dimen.reg_auto_focus_square_size), false);
        cameraFragment.autoFocus(point, new RegCameraFragment.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success) {
                if(success) {
                    uiFragment.drawAutoFocusRect(getResources().getColor(R.color.reg_green_ok), (int) getResources().getDimension(R.dimen.reg_auto_focus_square_size), true);
                } else {
                    uiFragment.drawAutoFocusRect(getResources().getColor(R.color.reg_red_fail), (int) getResources().getDimension(R.dimen.reg_auto_focus_square_size), true);
                }
            }
        });
    }

    /**
     * Switches the torch by pressing the overlay's light button, so the icon and state stay in
     * step; recognition is blocked until 700 ms later, when the status goes back to 0 and frames
     * flow again.
     */
    private void controlWhiteLight(boolean doLightUp) { // helper function for tasks when need to turn ON/OFF flashlight
        recognitionTaskFrame(false);
        if (doLightUp && !cameraFragment.isFlashLightOn()) { // if initially flashlight is off
            uiFragment.lightButtonCallOnClick();
        } else if (!doLightUp && cameraFragment.isFlashLightOn()) { // if initially flashlight is on
            uiFragment.lightButtonCallOnClick();
        }

        // using handlers and delayed tasks for lightning need some delays
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                recognitionTaskFrame(true);
                mCurrentProcessingStatus = 0;
            }
        }, 700);
    }

    // setup handler event for showing capture button with passed delay in seconds
    private void setUpHandlerForShowCaptureButton(long delay) {
        // Shows the capture button after a delay given in seconds, so 5 becomes 5000 ms; nothing
        // is scheduled when the button is already visible or this scenario does not allow it.
        if (mIsCaptureBtnVisible || !ProxyFunctionality.isShowCaptureButton(shouldUseBleDevice(), selectedScenario.seriesProcessMode)) {
            return;
        }
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The overlay may have been replaced or removed by the time the delay ends.
                if (uiFragment == null) return;
                uiFragment.setCaptureBtnVisible(true);
                mIsCaptureBtnVisible = true;
            }
        }, delay * 1000);
    }

    // helper function for post ui part for message
    private void setMessageTextOnUIThread(final boolean is_main, final String message) {
        // BLE callbacks may arrive off the main thread, so the message update is posted to
        // HANDLER.
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                setMessageText(is_main, message);
            }
        });
    }

    /**
     * A time of 0 shows the message with no automatic clearing.
     */
    private void setMessageText(boolean is_main, String message) {
        setMessageText(is_main, message, 0);
    }

    /**
     * Does nothing before the overlay is ready or while an app-provided text holds that line; with
     * a positive time, the main line is reset to the looking-for-document text and the result line
     * is hidden after that many milliseconds.
     */
    private void setMessageText(boolean is_main, String message, int time) {
        if (!isUiReady) {
            return;
        }
        if ((isCustomStatus && is_main) || (isCustomResultStatus && !is_main)){
            return;
        }
        int visibility = is_main ? mMainTextStatusVisibility : mMessageTextStatusVisibility;

        uiFragment.setMessageVisibility(is_main, visibility);
        if (is_main) {
            uiFragment.setStatusText(message);
        } else {
            uiFragment.setResultStatusText(message);
        }

        if (time > 0) {
            if (is_main) {
                HANDLER.removeCallbacks(clearMainTextRunnable);
                HANDLER.postDelayed(clearMainTextRunnable, time);
            } else {
                HANDLER.removeCallbacks(clearCurrentTextRunnable);
                HANDLER.postDelayed(clearCurrentTextRunnable, time);
            }
        }
    }

    /**
     * Runs only when handleCompletion asked for it. It shows the present-next-page text for three
     * half flip times and pauses recognition during the flip; it then resets the status to 0,
     * moves to the next page index, redraws the default frame and marks the pipeline idle.
     */
    private void showNextPageAnimation() {
        if (!mIsShowNextPageAnimation) return;

        mIsShowNextPageAnimation = false;

        synchronized (mutex) {
            setMessageText(false, getString(R.string.strPresentNextPage), getResources().getInteger(R.integer.reg_card_flip_time_half)*3);
            animationShowing = true;
        }
        // Without the flip animation, a delayed task ends the pause after the same three half flip
        // times; with it, the overlay ends the pause through onAnimationShowing.
        if (ProxyParamsCustomization.isShowNextPageAnimation()) {
            uiFragment.showFlipAnimation(
                    ProxyParamsCustomization.getMultipageAnimationFrontImage(this),
                    ProxyParamsCustomization.getMultipageAnimationFrontImageScaleType(),
                    ProxyParamsCustomization.getMultipageAnimationFrontImageMatrix(),
                    ProxyParamsCustomization.getMultipageAnimationBackImage(this),
                    ProxyParamsCustomization.getMultipageAnimationBackImageScaleType(),
                    ProxyParamsCustomization.getMultipageAnimationBackImageMatrix());
        } else {
            HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    synchronized (mutex) {
                        animationShowing = false;
                    }

                }
            }, getResources().getInteger(R.integer.reg_card_flip_time_half)*3);
        }

        if (ProxyFunctionality.isShowSkipNextPageButton()) {
            showSkipBtn = true;
            uiFragment.showSkipPageBtn();
        }
        synchronized (mutex) {
            mCurrentProcessingStatus = 0;
            mCurrentDocPageIdx++;
        }
        uiFragment.drawFrame(mCropFrame,  ProxyParamsCustomization.getCameraFrameDefaultColor());
        frameProcessor.recognitionTaskFinishedWithoutFrame = true;
    }

    /**
     * Called at the shutter moment, so the user sees the processing text, loading indicator and
     * blink while the photo is handled.
     */
    private void blinkOnShutter() {
        setMessageText(true, getString(R.string.strPhotoProcessing));
        uiFragment.toggleLoadingInd(true);
        uiFragment.showBlinkAnimation();
    }

    /**
     * Starts one BLE flashing sequence if the torch is idle and none is pending. It clears every
     * collected flashing image, notes the start time, locks the camera settings and turns off
     * frame validation; it returns true only when the request was sent, so onFrame can skip the
     * current frame.
     */
    private boolean startUVWhiteImageProcess() {
        if (bleManager != null && !isRequestBleFlashing && !bleManager.isFlashing() && !bleManager.isCommandWriting()) {
            RegulaLog.d("Start request flashing");

            frameProcessor.mUvL1Image = null;
            frameProcessor.mUvL2Image = null;
            frameProcessor.mWhiteL2Image = null;
            frameProcessor.mIrFImage = null;
            frameProcessor.mIrLImage = null;
            frameProcessor.mIrRImage = null;
            isRequestBleFlashing = true;

            startFullAuthTime = System.currentTimeMillis();

            if(cameraFragment != null ){
                cameraFragment.cameraConfigLocker(true, true);
                isCameraSettingsLocked = true;
            }

            frameProcessor.isFramesValidation = false;

            bleManager.requestFlashing();
            return true;
        }else {
            return false;
        }
    }

    /**
     * Recognises a full photo with the given scenario and the current frame bounds, then passes
     * the result to handleCompletion; it does nothing if the overlay is being rebuilt.
     */
    private void processPictureTaken(final Bitmap bmp, String scenario) {
        if (!isUiReady) {
            return;
        }
        // Photos use image format 254, the same value generateImageData uses for frames decoded to
        // a bitmap.
        ImageInputParam ip = getParams(mCropFrame, bmp.getWidth(), bmp.getHeight(), 254);
        updateImageInputParamsWithFramePosition(ip);
        // The previous scenario is kept so that, when a capture-button scenario is set, it can be
        // put back after recognition.
        final String s = DocumentReader.Instance().processParams().getScenario();
        DocumentReader.Instance().processParams().setScenario(scenario);
        RegulaLog.d("Recognize bitmap");
        DocumentReader.Instance().recognizeImage(bmp, ip, new IDocumentReaderCompletion() {
            @Override
            public void onCompleted(int action, DocumentReaderResults results, final DocumentReaderException error) {
                    RegulaLog.d("Recognize bitmap result: action=" + action +" error="+error);

                    //return scenario after processing of the image
                    if(DocumentReader.Instance().processParams().captureButtonScenario!=null) {
                        DocumentReader.Instance().processParams().setScenario(s);
                    }

                    handleCompletion(results);
            }

        });
    }

    /**
     * Collects one frame per flashing stage: while the torch flashes, the first UV frame after
     * onStartFlashingWithDelay and the second after onStopBeforeFinishFlashing; once it stops, the
     * white frame after onStopFlashingWithDelay. It returns true only when all three exist.
     */
    private boolean processFindingCoupleImages(byte[] data) {

        if(bleManager.isFlashing()) {
            if (frameProcessor.isReadyDetectUvL1Image && frameProcessor.mUvL1Image == null) {
                RegulaLog.d("processFindingCoupleImages: Stored UV Image with pageIndex: 0");
                frameProcessor.mUvL1Image = generateImageData(data, 128, 0, 0);
                RegulaLog.d("Unlock camera settings");
                // The settings are unlocked after the first UV frame so the camera can adjust
                // before the later frames.
                cameraFragment.cameraConfigLocker(false, false);
                isCameraSettingsLocked = false;
            } else if (frameProcessor.isReadyDetectUvL2Image && frameProcessor.mUvL2Image == null) {
                RegulaLog.d("processFindingCoupleImages: Stored UV Image with pageIndex: 1");
                frameProcessor.mUvL2Image = generateImageData(data, 128, 0, 1);
                // A new second UV frame clears the white frame, so the white image always comes
                // after it.
                frameProcessor.mWhiteL2Image = null;
            }
        }else {
            if(  frameProcessor.isReadyDetectWhiteL2Image && frameProcessor.mWhiteL2Image == null) {
                RegulaLog.d("processFindingCoupleImages: Stored White with pageIndex: 1");
                frameProcessor.mWhiteL2Image = generateImageData(data, 6, 0, 1);
            }
        }
        if (frameProcessor.mUvL1Image == null || frameProcessor.mUvL2Image == null || frameProcessor.mWhiteL2Image == null) {
            return false;
        }
        return true;
    }

    /**
     * Face metadata is only computed for scenarios with face extraction, and the detector is
     * created on first use, including again after onPause released it.
     */
    private FaceMetaData[] getFaceMetadata(ByteBuffer imageByteBuffer, int width, int height, int format, int orientation, int deep) {
        if (!selectedScenario.faceExt) return null;
        if (faceDetector == null) {
            faceDetector = new RegFaceDetector(getApplicationContext());
        }
        return faceDetector.getFaceMetadata(imageByteBuffer, width, height, format, orientation, deep);
    }

    /**
     * Sends a batch of images with different lighting as one recognition on a new thread. It
     * returns when a recognition is running or when sending is off, in which case the pipeline
     * stays marked idle; otherwise it blocks new ones, hides the close button and converts each
     * image for the core.
     */
    private void recognizeSerialImages(final ImageData... imageData) {
        RegulaLog.d("recognizeSerialImages: starting recognizing serial images");
        if(!frameProcessor.recognitionTaskFinishedWithoutFrame) return;

        frameProcessor.recognitionTaskFinishedWithoutFrame = true;
        if(!frameProcessor.isSendFramesToCore) {
            RegulaLog.d( "Do not send frame to Core");
            return;
        }
        frameProcessor.isProcessingSerialImages = true;
        frameProcessor.recognitionTaskFinishedWithoutFrame = false;

        setCloseBtnVisible(false);
        Executors.newSingleThreadExecutor().execute(()->{
            // Face metadata is overwritten for each image, so the value computed from the last
            // image in the batch is the one left on the parameters.
            CoreImageData[] coreImageData = new CoreImageData[imageData.length];
            for (int i = 0; i < imageData.length; i++) {
                CoreImageData couple = new CoreImageData();
                couple.imgBytes = imageData[i].getFrame().array();
                couple.height = imageData[i].getImageParams().height;
                couple.width = imageData[i].getImageParams().width;
                couple.pageIndex = imageData[i].getPageIndex();
                couple.light = imageData[i].getImageParams().lightType;
                couple.exposure = imageData[i].getExposure();
                couple.type = imageData[i].getImageParams().type;
                couple.iso = imageData[i].getImageParams().sensorSensitivity;
                couple.exposureTime = imageData[i].getImageParams().exposureTime;

                coreImageData[i] = couple;
                ImageInputParam imageParams = imageData[i].getImageParams();
                ByteBuffer byteBuffer = cameraFragment.getByteBuffer(imageData[i].getFrame().array());
                DocumentReader.Instance().processParams().faceMetaData = getFaceMetadata(byteBuffer, imageParams.width, imageParams.height, imageParams.format,
                        imageData[i].getFaceRotation(),0);
            }

            // The first image's parameters describe the whole batch, and the ppm from the previous
            // results is carried over when one exists.
            ImageInputParam ip = imageData[0].getImageParams();
            if (DocumentReader.Instance().documentReaderResults != null) {
                ip.ppmIn = DocumentReader.Instance().documentReaderResults.ppmIn;
            }

            ip.uvTorchEnabled = isUVTorchReady();
            // Manual white/UV capture goes through the image path, and automatic flashing goes
            // through the video path; either one calls back into onCompleted.
            if(isManualWhiteUvProcess())
                DocumentReader.Instance().recognizeImageFrame(coreImageData, ip, this);
            else
                DocumentReader.Instance().recognizeVideoFrame(coreImageData, ip, this);
        });
    }

    private void setCloseBtnVisible(boolean isVisible) {
        if (uiFragment == null) return;
        uiFragment.setCloseBtnVisible(isVisible);
    }

    /**
     * Clears the stored frame and sets whether a new recognition may start: true lets the next
     * frame start one, and false blocks it.
     */
    private void recognitionTaskFrame(boolean result){
        RegulaLog.d("Recognition task frame finished without frame: " + result);
        synchronized (mutex) {
            frameProcessor.mLastReceivedFrame = null;
            frameProcessor.recognitionTaskFinishedWithoutFrame = result;
        }
    }

    /**
     * Sends one stored frame for recognition on the frame executor. An empty frame or zero size
     * only marks the pipeline idle; otherwise the flag blocks new starts until onCompleted, and
     * face metadata and UV-torch readiness are added first.
     */
    private void recognizeImageProcessing (ImageData imageData) {
        RegulaLog.d("recognizeImageProcessing");

        if (imageData == null || imageData.getFrame() == null || imageData.getImageParams().width == 0 || imageData.getImageParams().height == 0) {
            frameProcessor.recognitionTaskFinishedWithoutFrame = true;
            return;
        }

        frameProcessor.recognitionTaskFinishedWithoutFrame = true;
        if(!frameProcessor.isSendFramesToCore) {
            RegulaLog.d( "Do not send frame to core");
            return;
        }
        frameProcessor.recognitionTaskFinishedWithoutFrame = false;
        frameProcessor.mInProcessFrame = imageData;

        frameRecognitionExecutor.execute(()->{
            ImageInputParam ip = frameProcessor.mInProcessFrame.getImageParams();
            ip.uvTorchEnabled = isUVTorchReady();

            DocumentReader.Instance().processParams().faceMetaData = getFaceMetadata(frameProcessor.mInProcessFrame.getFrame(), ip.width, ip.height, ip.format,
                    frameProcessor.mInProcessFrame.getFaceRotation(),0);

            // Resolution type 1 frames are decoded to a bitmap and sent as an image; if that
            // succeeds while the status is 0, the camera drops back from the higher resolution.
            if(ip.resolutionType == 1) {
                Bitmap bitmap = CameraUtil.decodeSampledBitmapFromByteArray(frameProcessor.mInProcessFrame.getFrame().array(), cameraFragment.getPictureWidth(), cameraFragment.getPictureHeight());
                if(bitmap == null) return;
                if (DocumentReader.Instance().recognizeImageFrame(bitmap, ip, this) && mCurrentProcessingStatus == 0) {
                    cameraFragment.updateFrameResolutionSize(false);
                }
            }else {
                DocumentReader.Instance().recognizeVideoFrame(frameProcessor.mInProcessFrame.getFrame().array(), ip, this);
            }
        });
    }

    /**
     * Wraps a copy of a preview frame with its parameters, page index, exposure index and face
     * rotation; it returns null when the overlay or camera view is not ready, or when a
     * maximum-size frame cannot be decoded.
     */
    private ImageData generateImageData(byte[] data, int lightType, int currentPageIndex, int exposure) {
        if (!isUiReady) {
            return null;
        }
        if (cameraFragment == null || uiFragment == null || cameraFragment.getView() == null) return null;
        ImageInputParam ip;

        // At maximum preview size, the frame is decoded only to learn its real bitmap size, and
        // format 254 is used for the parameters.
        if (cameraFragment.isMaxPreviewSize()) {
            Bitmap decodeFrame = CameraUtil.decodeSampledBitmapFromByteArray(data, cameraFragment.getPictureWidth(), cameraFragment.getPictureHeight());
            if(decodeFrame == null){
                return null;
            }
            ip = getParams(mCropFrame, decodeFrame.getWidth(), decodeFrame.getHeight(), 254);
        } else {
            ip = getParams(mCropFrame, cameraFragment.getFrameWidth(), cameraFragment.getFrameHeight(), cameraFragment.getFrameFormat());
        }

        // A light type of 0 keeps the value getParams chose from the camera and torch state.
        if(lightType != 0)
            ip.lightType = lightType;

        ip.resolutionType = cameraFragment.isMaxPreviewSize() ? 1 : 0;
        ip.uvTorchEnabled = isUVTorchReady();

         //update image format
        ip.format = cameraFragment.getFrameFormat();
        updateImageInputParamsWithFramePosition(ip);

        // Face rotation is the absolute number of quarter turns between layout and camera: with a
        // layout degree value of 0 and a camera orientation of 90, (0 - 90) / 90 gives -1, so the
        // result is 1; a full turn of 4 counts as 0.
        int faceRotation = (LayoutOrientation.getDegreeValue(mCurrentOrientation) - cameraFragment.getCameraOrientation()) / 90;
        if (faceRotation < 0) faceRotation *= -1;

        // The stored frame gets its own copy, so later changes to the array passed in do not
        // change it.
        final byte[] bytes = Arrays.copyOf(data, data.length);

        ByteBuffer byteBuffer = cameraFragment.getByteBuffer(bytes);

        if (faceRotation == 4) faceRotation = 0;

        ImageData imageData = new ImageData();
        imageData.setFrame(byteBuffer);
        imageData.setImageParams(ip);
        imageData.setPageIndex(currentPageIndex);
        imageData.setExposure(exposure);
        imageData.setFaceRotation(faceRotation);
        return imageData;
    }

    /**
     * Builds the input parameters for one image: the sensor ISO, frame duration and exposure, a
     * rotation that depends on the camera facing, and a light type taken from the camera and torch
     * state.
     */
    private ImageInputParam getParams(String cropFrame, int width, int height, int imageFormat) {
        final ImageInputParam ip = new ImageInputParam(width, height , imageFormat);

        ip.sensorSensitivity = cameraFragment.getSensorSensitivity();
        ip.frameDuration = cameraFragment.getSensorFrameDuration();
        ip.exposureTime = cameraFragment.getSensorExposureTime();
        // A front camera uses (layout degrees - camera orientation) % 360; a back camera uses
        // -camera orientation - layout degrees, so orientation 90 with layout 0 gives -90.
        if(cameraFragment.getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT)
            ip.rotation = (LayoutOrientation.getDegreeValue(mCurrentOrientation) - cameraFragment.getCameraOrientation()) % 360;
        else
            ip.rotation = (-cameraFragment.getCameraOrientation()) - LayoutOrientation.getDegreeValue(mCurrentOrientation);

        // An infrared camera with a connected torch gets light type 24; otherwise the value
        // depends only on whether the torch is on.
        boolean isBleConnected = bleManager != null && bleManager.isConnected();
        // set current light type
        ip.lightType = ProxyFunctionality.isInfraredCamera(cameraFragment.getCamId()) && isBleConnected ?
                24 :
                cameraFragment.isFlashLightOn() ? 67108870 : 6;
        return ip;
    }

    /**
     * Writes the drawn frame into the image parameters in camera-frame pixels; nothing is written
     * when the frame is "none", a view is missing or the overlay has no frame rect.
     */
    private void updateImageInputParamsWithFramePosition(ImageInputParam ip) {
        // getting frame parameters
        RegCameraFragment fragment = this.cameraFragment;
        final View view = fragment.getView();
        RglFragmentUi fragmentUi = this.uiFragment;
        if (!this.mCropFrame.equals("none") && view != null && fragmentUi != null) {

            Rect rect = null;
            // Outside orientation 0, the rect's axes are swapped before conversion, and the camera
            // orientation of 270 marks an inverted mapping.
            if (this.mCurrentOrientation == 0) {
                rect = new Rect(fragmentUi.getClippedFrameRect());
            } else {
                Rect temp = fragmentUi.getClippedFrameRect();
                if (temp != null) {
                    rect = new Rect(temp.top, temp.left, temp.bottom, temp.right);
                }
            }
            if (rect == null) {
                return;
            }
            int cameraRotation = fragment.getCameraOrientation();
            boolean isInverted = cameraRotation == 270;
            Rect clippedRect = Common.convertRect(rect, mOverlayUIRoot, mCameraUi, isInverted);

            // factor needed for coordinates recalculation
            float factor_x = (float) fragment.getFrameHeight() / view.getWidth();
            float factor_y = (float) fragment.getFrameWidth() / view.getHeight();
            ip.frameLeft = (int) (clippedRect.top * factor_y);
            ip.frameRight = (int) (clippedRect.bottom * factor_y);
            ip.frameTop = (int) (clippedRect.left * factor_x);
            ip.frameBottom = (int) (clippedRect.right * factor_x);
        }
    }

    /**
     * True only when the BLE torch is in use for this scenario and connected.
     */
    private boolean isUVTorchReady() {
        return bleManager != null && bleManager.isConnected() && shouldUseBleDevice();
    }

    /**
     * Manual white/UV capture needs capture mode 2 and a ready torch.
     */
    private boolean isManualWhiteUvProcess() {
        return captureMode == 2 && isUVTorchReady();
    }

    /**
     * "max" shows the collapse icon, and any other frame shows the expand icon.
     */
    private Drawable getFrameButtonImageResource(String frame) {
        return frame.equals("max") ? ProxyParamsCustomization.getChangeFrameCollapseButtonDrawable(this) : ProxyParamsCustomization.getChangeFrameExpandButtonDrawable(this);
    }

    /**
     * Re-reads the focus-skipping setting and fixes the frame rate when the authenticator is used;
     * it runs on first creation and before each camera switch.
     */
    protected void setCameraFragmentParameters() {
        if (cameraFragment == null) return;
        mIsSkipFocusingFrames = ProxyFunctionality.isSkipFocusingFrames();
        cameraFragment.setFixedFps(ProxyFunctionality.isUseAuthenticator());
    }

    /**
     * Set at each camera switch; onCameraOpened and the first infrared frame log the time elapsed
     * since then.
     */
    private long startCameraSwitchTime = System.currentTimeMillis();
    /**
     * Infrared time in milliseconds measured in onFrame and copied into the result in onCompleted.
     */
    private long irElapsedTime = 0;

    /**
     * The switch time is noted and the parameters applied before switching, because onCameraOpened
     * runs when the new camera is ready.
     */
    private void switchToCamera(int id) {
        startCameraSwitchTime = System.currentTimeMillis();
        setCameraFragmentParameters();
        cameraFragment.switchCamera(id);
    }

    /**
     * A confirmed single tap, one not followed by a second tap, triggers tap-to-focus.
     */
    private GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent co) {
            return super.onDoubleTap(co);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onTapToFocus(e.getX(),e.getY());
            return super.onSingleTapConfirmed(e);
        }
    };

    /**
     * Hides the result-status line; it is scheduled by setMessageText and cancelled when an
     * app-provided result text appears.
     */
    private final Runnable clearCurrentTextRunnable = new Runnable() {
        @Override
        public void run() {
            uiFragment.setMessageVisibility(false, View.INVISIBLE);
        }
    };

    /**
     * Resets the main status line to the looking-for-document text after a timed message;
     * setMessageText still ignores it while an app-provided status holds that line.
     */
    private final Runnable clearMainTextRunnable = new Runnable() {
        @Override
        public void run() {
            setMessageText(true, getString(R.string.strLookingDocument));
        }
    };

    /**
     * Puts the frame back to the default colour 1000 ms after a detection drew it in the active
     * colour.
     */
    private final Runnable clearFrameColor = new Runnable() {
        @Override
        public void run() {
            uiFragment.drawFrame(mCropFrame, ProxyParamsCustomization.getCameraFrameDefaultColor());
        }
    };

    /**
     * Hides the metadata text once SCREEN_CLEAR_DELAY has passed without new metadata.
     */
    private final Runnable clearMetaDataTextRunnable = new Runnable() {
        @Override
        public void run() {
            uiFragment.setMetaDataVisibility(false);
        }
    };

    /**
     * Turns the pinch scale factor into a zoom level and shows the resulting ratio in the metadata
     * line.
     */
    private ScaleGestureDetector.SimpleOnScaleGestureListener onScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            cameraFragment.setZoom(CameraZoomUtil.getZoomLevelByScaleFactor(cameraFragment, detector.getScaleFactor()));
            updateMetadataTextView("Zoom: " + cameraFragment.getZoomRatio() + "x");
            return true;
        }
    };

    /**
     * Receives BLE torch events: connection changes update the status text, help dialog and torch
     * indicator, and the flashing events set the readiness flags that processFindingCoupleImages
     * checks for each stage.
     */
    private final BleManagerCallback bleManagerCallbacks = new BleWrapperCallback() {

        @Override
        public void onDeviceSearching() {
            RegulaLog.d("onDeviceSearching");
            setMessageTextOnUIThread(true, "Searching a torch...");
        }

        // When the search ends without a connection, the help dialog is shown, and onResume keeps
        // recognition paused while that dialog is visible.
        @Override
        public void onDeviceStopSearching() {
            RegulaLog.d("onDeviceStopSearching");
            if(!bleManager.isConnected()) {
                setMessageTextOnUIThread(true, getString(R.string.strLookingDocument));
                showBTDeviceHelpDialog();
            }
        }

        @Override
        public void onDeviceConnecting(BluetoothDevice device) {
            RegulaLog.d("onDeviceConnecting");
            setMessageTextOnUIThread(true, "Connecting to torch...");
        }

        // On connection, the help dialog is dismissed, the indicator turns green and the battery
        // level is requested, all on the main thread.
        @Override
        public void onDeviceConnected(BluetoothDevice device) {
            RegulaLog.d("BLE has connected");
            setMessageTextOnUIThread(true, getString(R.string.strLookingDocument));
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    if (btDeviceHelpFragment != null && btDeviceHelpFragment.isVisible()) {
                        btDeviceHelpFragment.dismiss();
                    }
                    if (isUiReady) {
                        uiFragment.setBleStateColor(Color.GREEN);
                    }
                    if (bleManager != null && !CameraUtil.isWP7Device()) {
                        bleManagerCallbacks.onBatteryValueReceived(bleManager.getBatteryValue());
                    }
                }
            });
            setMessageTextOnUIThread(true, getString(R.string.strLookingDocument));
        }

        @Override
        public void onDeviceReady() {
            RegulaLog.d("BLE is ready");
        }

        // Clears every readiness flag so a half-finished sequence stores no more frames, unlocks
        // any locked camera settings, and resets the indicator.
        @Override
        public void onDeviceDisconnected(BluetoothDevice device) {
            RegulaLog.d("BLE has disconnected");
            // current state has been changed. Show UI dialog and update current results.
            showBTDeviceHelpDialog();
            // stop proccessing result
            frameProcessor.isReadyDetectUvL1Image = false;
            frameProcessor.isReadyDetectUvL2Image = false;
            frameProcessor.isReadyDetectWhiteL2Image = false;

            if (isCameraSettingsLocked) {
                cameraFragment.cameraConfigLocker(false, false);
            }
            HANDLER.post(new Runnable() {
                public void run() {
                    if (isUiReady) {
                        uiFragment.setBleStateColor(Color.WHITE);
                        uiFragment.setBatteryVisible(false);
                    }
                }
            });
        }

        // A lost link is treated as a disconnect.
        @Override
        public void onLinkLossOccurred(BluetoothDevice device) {
            RegulaLog.d("Connection loss");
            onDeviceDisconnected(device);
        }

        @Override
        public void onError(BluetoothDevice bluetoothDevice, final String message, final int errorCode) {
            showBTDeviceHelpDialog();
            RegulaLog.d("onError: " + message);
        }

        // A value of -1 is not shown; any other level reaches the overlay only once it is ready.
        @Override
        public void onBatteryValueReceived(final int value) {
            RegulaLog.d("onCharacteristicNotified battery level: " + value);

            if(value != -1) {
                HANDLER.post(new Runnable() {
                    public void run() {
                        if (isUiReady) {
                            uiFragment.updateBatteryLevel(value);
                        }
                    }
                });
            }
        }

        // A new flash sequence starts with every stage closed until the delayed callbacks open
        // them.
        @Override
        public void onStartFlashing() {
            frameProcessor.isReadyDetectUvL1Image = false;
            frameProcessor.isReadyDetectUvL2Image = false;
            frameProcessor.isReadyDetectWhiteL2Image = false;
        }

        // Opens the first UV stage once the flash has been on for its delay.
        @Override
        public void onStartFlashingWithDelay() {
            frameProcessor.isReadyDetectUvL1Image = true;
        }

        // Locks the camera settings for the second UV frame and opens that stage.
        @Override
        public void onStopBeforeFinishFlashing() {
            // current state - is IDLE
            cameraFragment.cameraConfigLocker(true, false);
            isCameraSettingsLocked = true;
            frameProcessor.isReadyDetectUvL2Image = true;
        }

        // Opens the white stage and allows a new flashing request.
        @Override
        public void onStopFlashingWithDelay() {
            RegulaLog.d("Device has stopped flashing");
            frameProcessor.isReadyDetectWhiteL2Image = true;
            isRequestBleFlashing = false;
        }
    };

    /**
     * Creates and starts the video encoder only when recording is on, the orientation is known,
     * the frame's longer side is at most 1920 and no encoder exists; a 3840x2160 frame, for
     * example, is not recorded.
     */
    @Override
    protected void setupVideoEncoderSettings() {
        //Setup encoder to start record
        if (!(ProxyFunctionality.doRecordProcessingVideo() && startVideoOrientation != -1) || Math.max(cameraFragment.getFrameWidth(), cameraFragment.getFrameHeight()) > 1920 || videoEncoder != null)
            return;

        videoEncoder = new VideoEncoder(this, false, DocumentReader.Instance().processingVideoPath);
        // The base class setup runs after the encoder exists, because it configures that instance.
        super.setupVideoEncoderSettings();

        videoEncoder.startEncode(new Encoder.EncoderListener() {
            @Override
            public void videoEncodingFinished(int stateAtFinish, String generatedTempFilePath) {
                // Finish state 2 and a missing file produce no callback; otherwise the file is
                // passed to the app's recorded-video completion with the session id.
                if (stateAtFinish == 2) {
                    return;
                }
                File tempFile = new File(generatedTempFilePath);
                if (!tempFile.exists()) {
                    return;
                }
                IVideoEncoderCompletion videoEncoderCompletion = null;
                if (DocumentReader.Instance().videoEncoderCompletion != null) {
                    videoEncoderCompletion = DocumentReader.Instance().videoEncoderCompletion.get();
                }
                if (videoEncoderCompletion != null) {
                    videoEncoderCompletion.onVideoRecorded(DocumentReader.Instance().videoCaptureSessionGuid.toString(), tempFile);
                }
            }
        });
        isStartRecording = true;
    }

    /**
     * Dropping the current encoder first lets setupVideoEncoderSettings pass its null check and
     * create a new one.
     */
    private void resetEncoder() {
        videoEncoder = null;
        setupVideoEncoderSettings();
    }

    /**
     * Lets the activity start only if the base checks pass, the intent extras do not report a
     * denied camera permission or a missing camera, and the scenario is valid; each failure
     * reports action 3 with an error, except the scenario check, which only unregisters the
     * receiver.
     */
    @Override
    protected boolean isAllowToStartActivity() {
        //super checks support of devices
        if (!super.isAllowToStartActivity()) return false;
        //check permission and camera availability
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to true, so an intent without them passes both checks.
            boolean permissionGranted = intent.getBooleanExtra("PermissionGranted", true);
            if (!permissionGranted) {
                RegulaLog.d("Don't have permissions to use camera");
                DocumentReader.Instance().notifyClient(3, new DocumentReaderException(1, getString(R.string.strApplicationDoNotHavePermission)));
                return false;
            }
            boolean isCameraAvailable = intent.getBooleanExtra("AnyCameraAvailable", true);
            if (!isCameraAvailable) {
                RegulaLog.d("Camera is not available");
                DocumentReader.Instance().notifyClient(3, new DocumentReaderException(1, getString(R.string.strCameraUnavailable)));
                return false;
            }
        }
        //check scenario
        if (!DocumentReaderValidator.performScenarioCheck(DocumentReader.Instance().documentReaderCompletion)) {
            RegulaLog.d("Scenario is invalid");
            DocumentReader.Instance().unregisterReceiver();
            return false;
        }
        return true;
    }
}
