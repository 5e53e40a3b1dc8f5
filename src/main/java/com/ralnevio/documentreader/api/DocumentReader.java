package com.ralnevio.documentreader.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.ralnevio.common.CameraPermissionsActivity;
import com.ralnevio.common.utils.FileUtil;
import com.ralnevio.common.utils.RegulaLog;
import com.ralnevio.documentreader.api.completions.IDocumentReaderCompletion;
import com.ralnevio.documentreader.api.completions.IDocumentReaderInitCompletion;
import com.ralnevio.documentreader.api.completions.IDocumentReaderPrepareCompletion;
import com.ralnevio.documentreader.api.completions.IRfidNotificationCompletion;
import com.ralnevio.documentreader.api.completions.IRfidReaderRequest;
import com.ralnevio.documentreader.api.completions.IVideoEncoderCompletion;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.helpers.DocumentReaderValidator;
import com.ralnevio.documentreader.api.internal.core.CoreScenarioUtil;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.documentreader.api.nfc.IsoDepTag;
import com.ralnevio.documentreader.api.params.BaseDocReaderConfig;
import com.ralnevio.documentreader.api.params.Device7310Config;
import com.ralnevio.documentreader.api.params.DocReaderConfig;
import com.ralnevio.documentreader.api.params.Functionality;
import com.ralnevio.documentreader.api.params.ImageInputParam;
import com.ralnevio.documentreader.api.params.InitParam;
import com.ralnevio.documentreader.api.params.ParamsCustomization;
import com.ralnevio.documentreader.api.params.ProcessParam;
import com.ralnevio.documentreader.api.params.RfidScenario;
import com.ralnevio.documentreader.api.params.rfid.PKDCertificate;
import com.ralnevio.documentreader.api.results.DocReaderVersion;
import com.ralnevio.documentreader.api.results.DocumentReaderResults;
import com.ralnevio.documentreader.api.results.DocumentReaderScenario;
import com.ralnevio.documentreader.api.utils.Common;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The implementation of Document Reader
 */
public final class DocumentReader {

    private static DocumentReader mInstance;

    private final Object mutex = new Object();

    private final CoreExecutor coreExecutor = new CoreExecutor();

    DocumentReaderResults documentReaderResults = new DocumentReaderResults();

    public List<DocumentReaderScenario> availableScenarios = new ArrayList<>();

    private Functionality functionalityInstance = new Functionality();

    private ParamsCustomization customizationInstance = new ParamsCustomization();
    private ProcessParam processParamInstance = new ProcessParam();
    private RfidScenario rfidScenarioInstance = new RfidScenario();

    IDocumentReaderCompletion documentReaderCompletion;
    IRfidNotificationCompletion rfidNotifications;

    UniversalDataTransceiver universalDataTransceiver;

    /**
     * One task of each kind at a time. A task that has finished is replaced by a new one on the
     * next request.
     */
    private AsyncTask<Object, Object, Map<String, Object>> rfidReadingTask;
    private AsyncTask<Void, Object, Void> initializationTask;
    private AsyncTask<Void, Object, DbDownloadTask.DbDownloadTaskResult> dbDownloadTask;

    public DocReaderVersion version;
    String savedScenario;
    /**
     * Guards against opening a second scanner or RFID screen; both are reset by
     * unregisterReceiver.
     */
    private boolean isReading, isShowing;
    String storagePath;
    String applicationPath;
    String processingVideoPath;
    UUID videoCaptureSessionGuid;
    WeakReference<IVideoEncoderCompletion> videoEncoderCompletion;
    /**
     * Replaced with fresh objects on deinitializeReader, so references to older ones go stale.
     */
    InitializationResponse initializationResponse = new InitializationResponse();
    License license = new License();

    protected DocumentReader() {
    }

    /**
     * Returns the instance of Document Reader
     */
    public static DocumentReader Instance() {
        // Created lazily on first access; every caller then shares this one instance and its
        // settings.
        if (mInstance == null) {
            mInstance = new DocumentReader();
        }
        return mInstance;
    }

    /**
     * Returns an object which contains properties to configure image processing
     */
    public ProcessParam processParams() {
        return processParamInstance;
    }

    /**
     * Returns an object which contains information about services that you can get access to with your license
     */
    public License license() {
        return license;
    }

    /**
     * Returns an object which contains localized strings and settings for Document Reader UI
     */
    public ParamsCustomization customization() {
        return customizationInstance;
    }

    /**
     * Returns an object which contains properties to enable/disable different functions
     */
    public Functionality functionality() {
        return functionalityInstance;
    }

    /**
     * Returns an object which contains properties to configure RFID scenario
     */
    public RfidScenario rfidScenario() {
        return rfidScenarioInstance;
    }

    /**
     * Returns {@code true} if DocumentReader is initialized successfully
     */
    @Deprecated
    public boolean getDocumentReaderIsReady() {
        return isReady();
    }

    /**
     * Returns {@code true} if DocumentReader is initialized successfully
     */
    public boolean isReady() {
        // Both conditions are needed: the native wrapper can exist after prepareDatabase while
        // initialization itself has not succeeded.
        return CoreWrapper.getInstance() != null
                && initializationResponse.isStatus();
    }

    /**
     * Returns status of DocumentReader initialization
     */
    @Deprecated
    public String getDocumentReaderStatus() {
        return getStatus();
    }

    /**
     * Returns status of DocumentReader initialization
     */
    public String getStatus() {
        return isReady() ? initializationResponse.getMessage() : "Not initialized";
    }

    /**
     * Returns {@code true} if RFID function is available for use: the initialization and your license provide this feature,
     * and either native NFC or the BT Device API is present.
     */
    public boolean isRFIDAvailableForUse() {
        // All three are required: RFID allowed by the init response and by the license, and a
        // transport, either native NFC or the BT device API.
        return initializationResponse.isRfidAvailable()
                && license.isRfidAvailable()
                && (SharedObject.isNativeNfcAvailable || Instance().functionality().isBTDeviceApiPresent());
    }

    /**
     * Returns {@code true} if User Authenticator function is available for use: at least one scenario exists, BT Device API is present and
     * either RFID is available for use or any scenario uses the UV torch.
     */
    public boolean isAuthenticatorAvailableForUse() {
        // Without scenarios or the BT device API this is false even when RFID is available.
        if (!CoreScenarioUtil.isScenariosExist() || !functionality().isBTDeviceApiPresent()) {
            return false;
        }
        if (isRFIDAvailableForUse()) {
            return true;
        }
        return CoreScenarioUtil.hasAnyScenarioWithUvTorch();
    }

    /**
     * Initialize the DocumentReader threading library for image processing in offline mode.
     *
     * @param context            context application
     * @param license            byte[]
     * @param completion IDocumentReaderInitCompletion
     */
    @Deprecated
    public void initializeReader(Context context, byte[] license, IDocumentReaderInitCompletion completion) {
        initializeReader(context, new DocReaderConfig(license, null), completion);
    }

    /**
     * Initialize the DocumentReader threading library for image processing in offline mode.
     *
     * @param context            context application
     * @param license            byte[]
     * @param customDb           byte[]
     * @param completion IDocumentReaderInitCompletion
     */
    @Deprecated
    public void initializeReader(Context context, byte[] license, byte[] customDb, IDocumentReaderInitCompletion completion) {
        initializeReader(context, new DocReaderConfig(license, customDb), completion);
    }

    /**
     * Initialize the DocumentReader threading library for image processing in offline mode.
     *
     * @param context            context application
     * @param config             required config for initialization
     * @param completion IDocumentReaderInitCompletion
     */
    public void initializeReader(Context context, Device7310Config config, IDocumentReaderInitCompletion completion) {
        initializeDocumentReader(context, config, completion);
    }

    /**
     * Initialize the DocumentReader threading library for image processing in offline mode.
     *
     * @param context            context application
     * @param config             required config for initialization
     * @param completion IDocumentReaderInitCompletion
     */
    public void initializeReader(Context context, DocReaderConfig config, IDocumentReaderInitCompletion completion) {
        initializeDocumentReader(context, config, completion);
    }

    private void initializeDocumentReader(Context context, BaseDocReaderConfig config, IDocumentReaderInitCompletion completion) {
        if (completion == null) {
            RegulaLog.d("===IDocumentReaderInitCompletion is null===");
            return;
        }
        // A repeat call reports ready as true together with an exception, so the completion must
        // not treat a non-null exception alone as failure.
        if (isReady()) {
            RegulaLog.d("===Document Reader initialized already===");
            completion.onInitCompleted(isReady(), new DocumentReaderException(1, "Document Reader initialized already"));
            return;
        }
        RegulaLog.d("===Document Reader init started===");
        if (context == null) {
            RegulaLog.d("Context passed is null, exiting");
            completion.onInitCompleted(isReady(),
                    new DocumentReaderException(2, "Context passed is null"));
            return;
        }
        if (config == null) {
            RegulaLog.d("Config passed is null, exiting");
            completion.onInitCompleted(isReady(),
                    new DocumentReaderException(2, "Config passed is null"));
            return;
        }
        // The order matters. Paths, migration and cleanup of the processing-video folder run on a
        // background thread. Then the native wrapper is created on the main looper. Only after
        // that are the license and Bluetooth config checked. So a config with a null license still
        // triggers wrapper and resource setup before it is rejected.
        prepareInitialization(context, () ->
                checkNativeWrapper(context, config.getCustomDb(),
                        (status, exception) -> {
                            if (exception != null) {
                                completion.onInitCompleted(false, new DocumentReaderException(1, "Cannot create native wrapper"));
                            } else if (!status) {
                                completion.onInitCompleted(false, new DocumentReaderException(1, "Native wrapper is not ready"));
                            } else {
                                // A DocReaderConfig needs a license. A Device7310Config instead
                                // needs a BLE wrapper; if it is null, the reader stays
                                // uninitialized.
                                if (config instanceof DocReaderConfig && ((DocReaderConfig) config).getLicense() == null) {
                                    RegulaLog.d("Result_License passed is null, exiting");
                                    completion.onInitCompleted(isReady(), new DocumentReaderException(2, "License passed is null"));
                                    return;
                                } else if (config instanceof Device7310Config) {
                                    Device7310Config deviceConfig = (Device7310Config) config;
                                    if (deviceConfig.getBleWrapper() == null) {
                                        RegulaLog.d("Failure to get hardwareID from bluetooth device");
                                        completion.onInitCompleted(isReady(), new DocumentReaderException(2, "Failure to get hardwareID from bluetooth device"));
                                        return;
                                    }
                                }
                                // Only one InitTask runs at a time. A call made while the previous
                                // task is still pending or running does not start a second task;
                                // it passes the new completion to the running one. A new task is
                                // created only when none exists or the last one has FINISHED.
                                if (initializationTask == null || initializationTask.getStatus() == AsyncTask.Status.FINISHED) {
                                    initializationTask = new InitTask(context, config, completion).execute();
                                } else {
                                    ((InitTask) initializationTask).setNewCompletion(completion);
                                }
                            }
                        }));
    }

    /**
     * Starts a new processing session and clears the previous results
     **/
    public void startNewSession() {
        if (!isReady()) {
            RegulaLog.d("Start new session failed: DocumentReader not init");
            return;
        }
        // Results are reset under the mutex so readers of documentReaderResults never see a
        // half-cleared object. The core session is restarted outside the lock.
        synchronized (mutex) {
            videoCaptureSessionGuid = UUID.randomUUID();
            if (documentReaderResults != null)
                documentReaderResults.clear();
            else documentReaderResults = new DocumentReaderResults();
            // The session id is attached to results only when processing video is recorded. The
            // GUID itself is regenerated on every session.
            if (ProxyFunctionality.doRecordProcessingVideo())
                documentReaderResults.videoCaptureSessionId = videoCaptureSessionGuid.toString();
            RegulaLog.d("Start new session, results cleared");
        }
        coreExecutor.startNewSession(processParams());
    }

    public void startNewPage() {
        if (!isReady()) {
            RegulaLog.d("Start new page failed: DocumentReader not init");
            return;
        }
        coreExecutor.startNewPage(processParams());
    }

    /**
     * Recognize the document on image (single capture).
     * Starts a new session and delivers the processing status to the completion.
     *
     * @param inputImage image(bitmap) of the document for recognition
     * @param completion IDocumentReaderCompletion
     */
    public void recognizeImage(Bitmap inputImage, IDocumentReaderCompletion completion) {
        if (!DocumentReaderValidator.performProcessingInputCheck(completion, inputImage)) {
            return;
        }
        // The input parameters take their width and height from the bitmap, so the caller does not
        // have to supply them.
        recognizeImage(inputImage, new ImageInputParam(inputImage.getWidth(), inputImage.getHeight(), 254), completion);
    }

    /**
     * Recognize the document on image (single capture).
     * Starts a new session and delivers the processing status to the completion.
     *
     * @param bitmap     image of the document for recognition
     * @param params     ImageInputParam
     * @param completion IDocumentReaderCompletion
     * @see DocumentReader#recognizeImages(Bitmap[], IDocumentReaderCompletion)
     **/
    public void recognizeImage(Bitmap bitmap, ImageInputParam params, IDocumentReaderCompletion completion) {
        if (DocumentReaderValidator.performProcessingInputCheck(completion, bitmap, params)) {
            if (performRecognizeImageInputCheck(completion)) {
                coreExecutor.recognizeBitmap(12104, bitmap, params, completion);
            }
        }
    }

    /**
     * Recognize the document on image (single capture).
     * Starts a new session and delivers the processing status to the completion.
     *
     * @param inputImageBytes of the document for recognition
     * @param completion IDocumentReaderCompletion
     **/
    public void recognizeImage(byte[] inputImageBytes, IDocumentReaderCompletion completion) {
        if (DocumentReaderValidator.performProcessingInputCheck(completion, new Object[]{inputImageBytes})) {
            if (performRecognizeImageInputCheck(completion)) {
                coreExecutor.recognizeBinaryData(inputImageBytes, completion);
            }
        }
    }

    /**
     * Recognize the document on several images.
     * Starts a new session and delivers the processing status to the completion.
     *
     * @param inputImages of the document for recognition
     * @param completion  IDocumentReaderCompletion
     **/
    public void recognizeImages(Bitmap[] inputImages, IDocumentReaderCompletion completion) {
        if (DocumentReaderValidator.performProcessingInputCheck(completion, (Object[]) inputImages)) {
            if (performRecognizeImageInputCheck(completion)) {
                coreExecutor.recognizeImages(inputImages, completion);
            }
        }
    }

    /**
     * Recognize the document on image; depending on the result and if manual crop is enabled
     * in the process params, the manual crop screen is started
     *
     * @param context    context
     * @param inputImage image(bitmap) of the document for recognition
     * @param completion IDocumentReaderCompletion
     */
    public void recognizeImage(Context context, Bitmap inputImage, IDocumentReaderCompletion completion) {
        if (!DocumentReaderValidator.performProcessingInputCheck(completion, inputImage)) {
            return;
        }
        // The caller's completion is wrapped. When action 1 arrives and manual crop is enabled,
        // the crop screen is opened instead and receives the original completion, so the client is
        // notified from there rather than here.
        recognizeImage(inputImage, (action, results, error) -> {
            if (action == 1 && Instance().processParams().isManualCropAvailable()) {
                startManualCrop(context, completion);
            } else {
                completion.onCompleted(action, results, error);
            }
        });
    }


    /**
     * Recognize the document on image (single frame for content processring),
     * intended to override if you plan processing by yourself
     * (format conversion is needed, otherwise use 'recognizeImages' method),
     * or to process a next frame
     *
     * @param inputImageBytes of the document for recognition
     * @param params          ImageInputParam
     * @param completion      IDocumentReaderCompletion
     * @see DocumentReader#recognizeVideoFrame(byte[], ImageInputParam, IDocumentReaderCompletion)
     **/
    public boolean recognizeImageFrame(Bitmap inputImageBytes, ImageInputParam params, IDocumentReaderCompletion completion) {
        if (!DocumentReaderValidator.performProcessingInputCheck(completion, inputImageBytes, params)) {
            return false;
        }
        // The result of the core call is returned so the caller can tell whether the frame was
        // accepted.
        return coreExecutor.recognizeBitmap(12101, inputImageBytes, params, completion);
    }

    /**
     * Recognize the document on image (single frame for content processing),
     * intended to override if you plan processing by yourself
     * (format conversion is needed, otherwise use 'recognizeImages' method),
     * or to process a next frame
     *
     * @param inputImageBytes image of the document for recognition
     * @param params          ImageInputParam
     * @param completion      IDocumentReaderCompletion
     * @see DocumentReader#recognizeImages(Bitmap[], IDocumentReaderCompletion)
     **/
    public void recognizeVideoFrame(byte[] inputImageBytes, ImageInputParam params, IDocumentReaderCompletion completion) {
        if (!DocumentReaderValidator.performProcessingInputCheck(completion, inputImageBytes, params)) {
            return;
        }
        coreExecutor.recognizeFrame(inputImageBytes, params, completion);
    }

    /**
     * Recognize the document on image (single frame for content processing),
     * intended to override if you plan processing by yourself
     * (format conversion is needed, otherwise use 'recognizeImages' method),
     * or to process a next frame
     *
     * @param inputImages     image of the document for recognition
     * @param params          ImageInputParam
     * @param completion      IDocumentReaderCompletion
     **/
    protected void recognizeVideoFrame(CoreImageData[] inputImages, ImageInputParam params, IDocumentReaderCompletion completion) {
        if (!DocumentReaderValidator.performProcessingInputCheck(completion, inputImages, params)) {
            return;
        }
        coreExecutor.recognizeCoreImageData(12101, inputImages, params, completion);
    }

    /**
     * Recognize the document on image, intended to override if you plan processing by yourself
     * (format conversion is needed, otherwise use 'recognizeImages' method),
     * or to process a next frame
     *
     * @param inputImages image of the document for recognition
     * @param params      ImageInputParam
     * @param completion  IDocumentReaderCompletion
     * @see DocumentReader#recognizeImages(Bitmap[], IDocumentReaderCompletion)
     **/
    protected void recognizeImageFrame(CoreImageData[] inputImages, ImageInputParam params, IDocumentReaderCompletion completion) {
        if (!DocumentReaderValidator.performProcessingInputCheck(completion, inputImages, params)) {
            return;
        }
        coreExecutor.recognizeCoreImageData(12104, inputImages, params, completion);
    }

    /**
     * Create a user-friendly UI for automated document capture from a video stream.
     * Realization provides 1 screen: "Camera screen"
     *
     * @param context    context
     * @param completion IDocumentReaderCompletion
     */
    public void showScanner(Context context, IDocumentReaderCompletion completion) {
        showScanner(context, -1, completion);
    }

    /**
     * Create a user-friendly UI for automated document capture from a video stream.
     * Realization provides 1 screen: "Camera screen"
     *
     * @param context    context
     * @param cameraId   specific camera id (can be obtained from android Camera API)
     * @param completion IDocumentReaderCompletion
     */
    public void showScanner(Context context, int cameraId, IDocumentReaderCompletion completion) {
        if (!DocumentReaderValidator.performActivityStartInputCheck(context, completion, isShowing)) {
            return;
        }
        // The user's scenario is swapped for "Locate" for the camera screen. notifyClient restores
        // it when a final action arrives.
        if (ProxyFunctionality.isPictureOnBoundsReady()) {
            savedScenario = processParams().getScenario();
            processParams().setScenario("Locate");
        }
        try {
            // The completion is registered before the session is cleared and the activity is
            // launched, so callbacks from the camera screen have a target. On any exception the
            // registration and flags are undone.
            registerCompletion(completion);
            if (!Instance().functionality().isManualMultipageMode()) {
                startNewSession();
            }
            Intent intent = new Intent(context, CameraPermissionsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("cameraID", cameraId);
            intent.putExtra("camActivityType", CaptureActivity3.class);

            context.startActivity(intent);
            // Set only after startActivity succeeds. The validator uses it to refuse a second
            // scanner while one is showing.
            isShowing = true;
        } catch (Exception e) {
            RegulaLog.d(e);
            if (savedScenario != null) {
                processParams().setScenario(savedScenario);
                savedScenario = null;
            }
            completion.onCompleted(3, null, new DocumentReaderException(e));
            unregisterReceiver();
        }
    }

    /**
     * Stop scanner activity, can be used if showScanner was executed within an application
     *
     * @param context context
     */
    public void stopScanner(Context context) {
        finishActivity(context);
    }

    /**
     * Start the scanning process, get bitmap data of portrait and attributes.
     * RFID may contain additional ones
     *
     * @param tag        IsoDep
     * @param completion IDocumentReaderCompletion
     */
    public void readRFID(IsoDep tag, final IDocumentReaderCompletion completion) {
        readRFID(new IsoDepTag(tag), completion, null);
    }

    /**
     * Start the scanning process, get bitmap data of portrait and attributes.
     * RFID may contain additional ones
     *
     * @param tag        IUniversalNfcTag
     * @param completion IDocumentReaderCompletion
     */
    public void readRFID(IUniversalNfcTag tag, final IDocumentReaderCompletion completion) {
        readRFID(tag, completion, null);
    }

    /**
     * Start the scanning process, get bitmap data of portrait and attributes.
     * RFID may contain additional ones
     *
     * @param tag               IsoDep
     * @param completion        IDocumentReaderCompletion
     * @param rfidRequestStrong IRfidReaderRequest
     */
    public void readRFID(IsoDep tag, final IDocumentReaderCompletion completion, final IRfidReaderRequest rfidRequestStrong) {
        readRFID(new IsoDepTag(tag), completion, rfidRequestStrong);
    }

    /**
     * Start the scanning process, get bitmap data of portrait and attributes.
     * RFID may contain additional ones
     *
     * @param tag               IUniversalNfcTag
     * @param completion        IDocumentReaderCompletion
     * @param rfidRequestStrong IRfidReaderRequest
     */
    public void readRFID(IUniversalNfcTag tag, final IDocumentReaderCompletion completion, final IRfidReaderRequest rfidRequestStrong) {
        if (!DocumentReaderValidator.performProcessingRfidInputCheck(completion, tag)) {
            return;
        }
        universalDataTransceiver.rfidCompletion = completion;
        universalDataTransceiver.rfidRequestCompletion = rfidRequestStrong;
        universalDataTransceiver.nfcTag = tag;
        // The transceiver fields above are overwritten even while a read is in progress. A new
        // RfidTask starts only when no task exists or the last one FINISHED. A second call during
        // a read therefore redirects callbacks but never starts a parallel read.
        if (rfidReadingTask == null || rfidReadingTask.getStatus() == AsyncTask.Status.FINISHED) {
            // Reset before each new read so a previous session's invalidation does not carry over
            // into this one.
            SharedObject.rfidSessionWasInvalidated = false;
            rfidReadingTask = new RfidTask(tag, completion).execute();
        }
    }


    /**
     * Create a user-friendly UI for automated scanning of RFID attributes from a document.
     *
     * @param context    context
     * @param completion IDocumentReaderCompletion
     */
    public void startRFIDReader(Context context, IDocumentReaderCompletion completion) {
        startRFIDReader(context, completion, null);
    }

    /**
     * Create a user-friendly UI for automated scanning of RFID attributes from a document.
     *
     * @param context    context
     * @param completion IDocumentReaderCompletion
     */
    public void startRFIDReader(Context context, IDocumentReaderCompletion completion, final IRfidReaderRequest rfidRequestStrong) {
        startRFIDReader(context, completion, rfidRequestStrong, null);
    }

    /**
     * Create a user-friendly UI for automated scanning of RFID attributes from a document.
     *
     * @param context    context
     * @param completion IDocumentReaderCompletion
     */
    public void startRFIDReader(Context context, IDocumentReaderCompletion completion, final IRfidReaderRequest rfidRequestStrong, final IRfidNotificationCompletion rfidNotifications) {
        if (!DocumentReaderValidator.performRfidActivityStartInputCheck(context, completion, isReading)) {
            return;
        }
        try {
            registerCompletion(completion);
            // The request and completion callbacks are stored on the transceiver before the
            // activity starts, so the screen can reach them as soon as it opens.
            universalDataTransceiver.rfidRequestCompletion = rfidRequestStrong;
            universalDataTransceiver.rfidCompletion = completion;
            registerRfidNotificationCompletion(rfidNotifications);
            Intent intent = new Intent(context, RfidActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When the reader is started for result, the task is cleared so the RFID screen starts
            // in a fresh task.
            if (functionality().getStartDocReaderForResult()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            context.startActivity(intent);
            // Set only after the activity starts. The validator uses it to block a second RFID
            // screen; unregisterReceiver clears it.
            isReading = true;
        } catch (Exception e) {
            RegulaLog.d(e);
            completion.onCompleted(3, null, new DocumentReaderException(e));
            unregisterReceiver();
        }
    }

    /**
     * Stop RFID reader activity, can be used if startRFIDReader executed within an application
     *
     * @param context context
     */
    public void stopRFIDReader(Context context) {
        finishActivity(context);
    }

    /**
     * The broadcast is limited to this app's package. With a null context nothing is sent, but the
     * receivers and flags are still cleared.
     */
    private void finishActivity(Context context) {
        Intent intent = new Intent("finishActivity");
        if (context != null){
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
        unregisterReceiver();
    }

    /**
     * Prepare the database for image processing, downloading it if required.
     *
     * @param context example link via getApplicationContext();
     * @param databaseID ID of the database to prepare
     * @param completion required
     */
    public void prepareDatabase(Context context, String databaseID, IDocumentReaderPrepareCompletion completion) {
        if (completion == null) {
            RegulaLog.d("Completion is null, ignore");
            return;
        }

        if (context == null) {
            RegulaLog.d("Failed: Context cannot be null");
            if (completion != null) {
                completion.onPrepareCompleted(false, new DocumentReaderException(2, "Context cannot be null"));
            }
            return;
        }

        if (databaseID == null) {
            RegulaLog.d("Failed: Database cannot be null");
            if (completion != null) {
                completion.onPrepareCompleted(false, new DocumentReaderException(2, "Database cannot be null"));
            }
            return;
        }
        checkNativeWrapper(context, null, (status, exception) -> {
            if(exception != null) {
                completion.onPrepareCompleted(false, exception);
            }
            else if (!status) {
                completion.onPrepareCompleted(false, new DocumentReaderException(1, "Native wrapper is not ready"));
            } else {
                try {
                    // A successful prepare that still needs a download goes through runAutoUpdate.
                    // That call checks the wrapper again and downloads the database before the
                    // completion fires.
                    coreExecutor.prepareDatabase(new InitParam(storagePath, applicationPath), new CoreExecutor.PrepareDbCallback() {
                        @Override
                        public void prepareDb(boolean status, boolean doDownload) {
                            if(status) {
                                if (doDownload) {
                                    runAutoUpdate(context, databaseID, completion);
                                } else {
                                    completion.onPrepareCompleted(true, null);
                                }
                            } else {
                                completion.onPrepareCompleted(false, new DocumentReaderException(1, "Processed core data cannot be null"));
                            }
                        }
                    });
                } catch (Exception e) {
                    RegulaLog.d(e);
                    completion.onPrepareCompleted(false, new DocumentReaderException(e));
                }
            }
        });
    }

    /**
     * Remove previously downloaded database, if it exists
     *
     * @param context context
     * @return {@code true} if database was removed only
     */
    public boolean removeDatabase(Context context) {
        // The paths must be set before deletion, because this can run before initialization ever
        // computed them.
        if (context == null) {
            return false;
        }
        try {
            initApplicationPath(context);
            return removeExternalResources(applicationPath);
        } catch (Exception e) {
            RegulaLog.e(e);
            return false;
        }
    }

    /**
     * Download or update the database with the given ID
     *
     * @param context example link via getApplicationContext();
     * @param databaseID ID of the database to download
     * @param completion DocumentReaderPrepareCompletion
     */
    public void runAutoUpdate(Context context, String databaseID, IDocumentReaderPrepareCompletion completion) {
        if (context == null) {
            RegulaLog.d("Show scanner failed: Context cannot be null");
            if (completion != null) {
                completion.onPrepareCompleted(false, new DocumentReaderException(2, "Context cannot be null"));
            }
            return;
        }
        if(databaseID == null) {
            RegulaLog.d("Completion is null, ignore");
            if (completion != null) {
                completion.onPrepareCompleted(false, new DocumentReaderException(2, "Database cannot be null"));
            }
            return;
        }
        if (completion == null) {
            RegulaLog.d("Completion is null, ignore");
            return;
        }

        checkNativeWrapper(context, null, (status, exception) -> {
            if (exception != null) {
                completion.onPrepareCompleted(false, exception);
            } else if (status) {
                // Same single-task rule as initialization: a download already in progress receives
                // the new completion instead of starting another task.
                if (dbDownloadTask == null || dbDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                    dbDownloadTask = new DbDownloadTask(databaseID, completion, true).execute();
                } else {
                    ((DbDownloadTask) dbDownloadTask).setNewCompletion(completion);
                }
            }
        });
    }

    /**
     * Cancel a running database download and remove the downloaded resources
     *
     * @return {@code true} if data download was cancelled
     */
    public boolean cancelDBUpdate() {
        // Only a RUNNING task is cancelled; a PENDING one is left alone and false is returned.
        // Downloaded files are removed only when the native wrapper exists.
        if (dbDownloadTask != null && dbDownloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            boolean status = dbDownloadTask.cancel(true);
            if (CoreWrapper.getInstance() != null) removeExternalResources(applicationPath);
            return status;
        }
        return false;
    }

    /**
     * Configuration objects are kept; only the core state, the processing video folder, the init
     * response, the license and the scenarios are reset. Use resetConfiguration to clear the
     * settings too.
     */
    public void deinitializeReader() {
        coreExecutor.deinit();
        if (processingVideoPath != null) {
            FileUtil.deleteDirectory(processingVideoPath);
        }
        initializationResponse = new InitializationResponse();
        license = new License();
        CoreScenarioUtil.clearScenarios();
    }

    /**
     * Reset all configurations for Document Reader (Customization, ProcessParams, Functionality and RfidScenario)
     */
    public void resetConfiguration() {
        // New objects replace the old ones. References obtained earlier from processParams(),
        // functionality() and the other getters keep pointing at the discarded objects, and
        // changes to them no longer have any effect.
        customizationInstance = new ParamsCustomization();
        processParamInstance = new ProcessParam();
        functionalityInstance = new Functionality();
        rfidScenarioInstance = new RfidScenario();
    }

    /**
     * Set a callback to control encoding videos from camera as a sequence of frames
     *
     * @param completion IVideoEncoderCompletion
     */
    public void setVideoEncoderCompletion(IVideoEncoderCompletion completion) {
        // Held weakly. The caller must keep its own reference, or the callback can be collected
        // and stop being called.
        videoEncoderCompletion = new WeakReference<>(completion);
    }

    /**
     * Return videoCaptureId of current session
     */
    public String getVideoCaptureSessionId() {
        if (videoCaptureSessionGuid != null)
            return videoCaptureSessionGuid.toString();
        return null;
    }

    /**
     * Each path is computed once and kept for the life of the singleton. Later calls with another
     * context do not change it.
     */
    protected void initApplicationPath(Context context) {
        if (storagePath == null) {
            storagePath = new File(context.getExternalFilesDir(null), "Regula").getPath();
        }
        if (applicationPath == null) {
            applicationPath = new File(context.getFilesDir(), "Regula").getPath();
        }
        if (processingVideoPath == null) {
            processingVideoPath = new File(context.getFilesDir(), "ProcessingVideo").getPath();
        }
    }

    /**
     * The completion runs on the caller's thread when the wrapper already exists. Otherwise it is
     * posted to the main looper after resources load on a worker thread. customDbArray is used
     * only on the call that first creates the wrapper and is ignored after that.
     */
    void checkNativeWrapper(Context context, byte[] customDbArray, NativeWrapperCompletion completion) {
        if (context == null) {
            completion.onInitCompleted(false, new DocumentReaderException("Context cannot be null"));
            return;
        }
        Context applicationContext = context.getApplicationContext();
        if (CoreWrapper.getInstance() != null) {
            completion.onInitCompleted(true, null);
            return;
        }
        try {
            DocumentReader.Instance().initApplicationPath(context);
            CoreWrapper.initializeCoreWrapper();
            DocumentReader.Instance().setEnableCoreLogs(DocumentReader.Instance().processParams().isLogEnable());
        } catch (Exception e) {
            RegulaLog.d(e);
            completion.onInitCompleted(false, new DocumentReaderException(e));
            return;
        }
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            DocumentReaderResources.initResources(context, applicationPath, customDbArray);
            // Success is judged again after resources load, because initializeCoreWrapper
            // returning without an exception does not by itself leave a usable instance.
            final boolean status = CoreWrapper.getInstance() != null;
            final Handler handler = new Handler(applicationContext.getMainLooper());
            handler.post(() -> completion.onInitCompleted(status,
                    status ? null : new DocumentReaderException(1, "Cannot create native wrapper")));
        });
        executor.shutdown();
    }

    private void registerCompletion(IDocumentReaderCompletion completion) {
        documentReaderCompletion = completion;
    }

    /**
     * Clears every callback and both screen flags, allowing showScanner or startRFIDReader to run
     * again.
     */
    void unregisterReceiver() {
        documentReaderCompletion = null;
        unregisterRfidReceivers();
        isShowing = false;
        isReading = false;
    }

    private void unregisterRfidReceivers() {
        if (universalDataTransceiver != null) {
            universalDataTransceiver.rfidRequestCompletion = null;
            universalDataTransceiver.nfcTag = null;
            universalDataTransceiver.rfidCompletion = null;
        }
        unregisterRfidNotificationCompletion();
    }

    private void registerRfidNotificationCompletion(IRfidNotificationCompletion rfidNotifications) {
        this.rfidNotifications = rfidNotifications;
    }

    private void unregisterRfidNotificationCompletion() {
        rfidNotifications = null;
    }

    protected void notifyClient(int action, DocumentReaderException exception) {
        notifyClient(action, documentReaderResults, exception);
    }

    protected void notifyClient(int action, DocumentReaderResults results, DocumentReaderException exception) {
        // The completion is captured before unregisterReceiver clears the field. This way the
        // final action still reaches the client even though the receivers are released first.
        IDocumentReaderCompletion clientCompletion = documentReaderCompletion;
        // Final actions end the session: release the receivers and restore the scenario
        if (action == 3 || action == 2 || action == 1) {
            unregisterReceiver();
            if (savedScenario != null) {
                processParams().setScenario(savedScenario);
                savedScenario = null;
            }
        }
        if (clientCompletion != null) {
            clientCompletion.onCompleted(action, results, exception);
        }
    }

    protected void sendRfidNotification(int notification, Bundle extras) {
        // A local copy is used so a concurrent unregister between the check and the call cannot
        // cause a null dereference.
        IRfidNotificationCompletion notifications = rfidNotifications;
        if (notifications == null) return;
        notifications.onRfidNotification(notification, extras);
    }

    /**
     * Add/Remove the processing logs in to the logcat
     *
     * @param isEnable add the logs (can be quite large)
     */
    public void setEnableCoreLogs(Boolean isEnable) {
        // A null argument is treated as false. The RegulaLog flag is updated even when the native
        // wrapper does not exist yet.
        if (isEnable == null) {
            if (CoreWrapper.getInstance() != null) {
                CoreWrapper.getInstance().setEnableLogs(false);
            }
            RegulaLog.isEnableLog = false;
        } else {
            if (CoreWrapper.getInstance() != null) {
                CoreWrapper.getInstance().setEnableLogs(isEnable);
            }
            RegulaLog.isEnableLog = isEnable;
        }
    }

    /**
     * Add PKDCertificates to CoreWrapper
     *
     * @param certificates A List of PKDCertificate objects
     */
    public void addPKDCertificates(List<PKDCertificate> certificates) {
        if (CoreWrapper.getInstance() != null) {
            CoreWrapper.getInstance().AddPKDCertificates(certificates);
        }
    }

    /**
     * Delete all PKDCertificates from CoreWrapper
     */
    public void clearPKDCertificates() {
        if (CoreWrapper.getInstance() != null) {
            CoreWrapper.getInstance().ClearPKDCertificates();
        }
    }

    void startManualCrop(Context context, IDocumentReaderCompletion completion) {
        if (!DocumentReaderValidator.performActivityStartInputCheck(context, completion, isShowing)) {
            return;
        }
        // Checked again because this can be called directly as well as from recognizeImage.
        if (!Instance().processParams().isManualCropAvailable()) {
            completion.onCompleted(3, null, new DocumentReaderException(1, "ManualCrop setting is not turn on in the processParams"));
            return;
        }
        // startNewSession recreates the results when this field is null, so this is reached only
        // if no session has been started.
        if (documentReaderResults == null) {
            completion.onCompleted(3, null, new DocumentReaderException(1, "Latest document reader results are empty"));
            return;
        }
        try {
            registerCompletion(completion);
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            RegulaLog.d(e);
            completion.onCompleted(3, null, new DocumentReaderException(e));
            unregisterReceiver();
        }
    }

    boolean removeExternalResources(String rootFilePath) {
        // Deletes run in this order and stop at the first one that returns false, because &&
        // short-circuits. A false result can therefore mean some later files were not attempted.
        return Common.deleteFile(rootFilePath + "/temp/db.dat") &&
                Common.deleteFile(rootFilePath + "/update/db.dat") &&
                Common.deleteFile(rootFilePath + "/db.dat") &&
                Common.deleteFile( rootFilePath + "/resource.dat");
    }

    /**
     * The database is moved from the external storage path to the internal application path only
     * when no internal copy exists yet, so an existing internal database is never overwritten.
     * resource.dat is always deleted and the old "db" directory is removed if present.
     */
    private void performMigration(Context context) {
        File databaseFile = new File(storagePath + "/db.dat");
        File newDatabaseFile = new File(applicationPath + "/db.dat");
        if (databaseFile.exists() && !newDatabaseFile.exists()) {
            Common.moveFile(storagePath, "db.dat", applicationPath);
        }
        Common.deleteFile(applicationPath + "/resource.dat");
        String oldResultPath = applicationPath + "/db";
        File oldResult = new File(oldResultPath);
        if (oldResult.isDirectory() && oldResult.exists()) {
            Common.deleteDirectory(oldResultPath);
        }
    }

    /**
     * A request is rejected while the core is still processing. Otherwise it starts a new session,
     * so every single-image recognition discards the previous results. If the reader is not ready,
     * startNewSession just returns and recognition still proceeds.
     */
    private boolean performRecognizeImageInputCheck(IDocumentReaderCompletion completion) {
        if (coreExecutor.isInProcess()) {
            completion.onCompleted(3, null, new DocumentReaderException("Recognition already in process"));
            return false;
        }
        startNewSession();
        return true;
    }

    /**
     * File work such as migration and deleting old processing video runs off the main thread. The
     * continuation is posted back to the context's main looper, so the checks that follow run on
     * the UI thread.
     */
    private void prepareInitialization(Context context, Runnable initializeRunnable) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            initApplicationPath(context);
            performMigration(context);
            FileUtil.deleteDirectory(processingVideoPath);
            new Handler(context.getMainLooper()).post(
                    initializeRunnable
            );
        });
        executor.shutdown();
    }

    /**
     * Callback used by checkNativeWrapper. status is true only when the native wrapper exists.
     */
    private interface NativeWrapperCompletion {
        void onInitCompleted(boolean status, DocumentReaderException exception);
    }
}
