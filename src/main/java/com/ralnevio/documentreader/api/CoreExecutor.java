/*
 * Runs document-recognition requests against the native core through CoreWrapper. Each recognize
 * entry point rejects work while the shared isInProcess flag is set. Otherwise it turns frames,
 * bitmaps or binary data into core input and hands a callback to execute. execute sets the flag,
 * runs the callback on the background executor, parses the core's JSON, stores the results on
 * DocumentReader, clears the flag and posts the completion to the main thread. The session, page,
 * database and deinit commands instead call the core synchronously on the caller's thread, setting
 * the flag around the call.
 */
package com.ralnevio.documentreader.api;

import android.graphics.Bitmap;
import android.util.Base64;

import com.ralnevio.common.utils.RegulaLog;
import com.ralnevio.documentreader.api.completions.IDocumentReaderCompletion;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.params.CoreProcessParams;
import com.ralnevio.documentreader.api.params.Functionality;
import com.ralnevio.documentreader.api.params.ImageInputParam;
import com.ralnevio.documentreader.api.params.InitParam;
import com.ralnevio.documentreader.api.params.ProcessParam;
import com.ralnevio.documentreader.api.parser.DocReaderResultsJsonParser;
import com.ralnevio.documentreader.api.results.DocumentReaderResults;
import com.ralnevio.documentreader.api.utils.JsonUtil;

import java.nio.ByteBuffer;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CoreExecutor extends ApplicationExecutors {

    /**
     * Work handed to execute: it runs on the background thread and returns the core's raw JSON
     * result, or throws so that execute reports an error.
     */
    private interface ProcessCallback {
        String executeCoreProcess();
    }

    /**
     * Receives the outcome of prepareDatabase: success is true only when the core returned a
     * non-empty string, and downloadDbJson is read from that string.
     */
    interface PrepareDbCallback {
        void prepareDb(boolean success, boolean downloadDbJson);
    }

    /**
     * Camera-frame entry point: when busy, the frame is dropped and the completion is never
     * called; otherwise the raw frame bytes go to the core unchanged with the fixed command shown.
     */
    void recognizeFrame(final byte[] frame, final ImageInputParam imageInputParam, final IDocumentReaderCompletion completion) {
        if (isInProcess()) {
            RegulaLog.d("Already in process");
            return;
        }

        RegulaLog.d("Recognize frame");

        execute(completion, () -> process(frame, imageInputParam, 0x2F45));
    }

    /**
     * Like recognizeFrame, but the caller chooses the core command and passes already-built
     * CoreImageData pages.
     */
    void recognizeCoreImageData(final int processCode, final CoreImageData[] coreImageData, final ImageInputParam imageInputParam, final IDocumentReaderCompletion completion) {
        if (isInProcess()) {
            RegulaLog.d("Already in process");
            return;
        }

        RegulaLog.d("Recognize core image data: command" + processCode + " core image size:" + coreImageData.length);

        execute(completion, () -> process(coreImageData, imageInputParam, processCode));
    }

    /**
     * Converts each bitmap into a CoreImageData page whose pageIndex is its position in the array,
     * then sends all pages in one core call with null image params.
     */
    void recognizeImages(final Bitmap[] imgs, final IDocumentReaderCompletion completion) {
        if (isInProcess()) {
            RegulaLog.d("Already in process");
            return;
        }

        RegulaLog.d("Recognize bitmaps: " + imgs.length);

        execute(completion, () -> {
            CoreImageData[] coreImageDataArr = new CoreImageData[imgs.length];

            try {
                for (int i = 0; i < imgs.length; i++) {
                    Bitmap bitmap = imgs[i];
                    // The raw pixel copy below assumes 4 bytes per pixel, so other configs are
                    // first copied to ARGB_8888. The copy replaces the entry in the caller's
                    // array, so the width and height reads below come from it.
                    if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                        imgs[i] = bitmap;
                    }
                    // Sized after conversion at width*height*4 bytes: a 100x50 bitmap gives 20000
                    // bytes, and the backing array becomes imgBytes.
                    ByteBuffer wrap = ByteBuffer.allocate(bitmap.getByteCount());
                    bitmap.copyPixelsToBuffer(wrap);

                    CoreImageData coreImageData = new CoreImageData();
                    coreImageData.imgBytes = wrap.array();

                    coreImageData.pageIndex = i;
                    coreImageData.width = imgs[i].getWidth();
                    coreImageData.height = imgs[i].getHeight();
                    // Type and light are fixed values, passed to the core unchanged for every
                    // page.
                    coreImageData.type = 254;
                    coreImageData.light = 6;

                    coreImageDataArr[i] = coreImageData;
                }
            } catch (OutOfMemoryError e) {
                RegulaLog.d(e.getMessage());
                // execute reports the failure once and skips the core call.
                throw e;
            } catch (Exception e) {
                RegulaLog.d(e);
                throw e;
            }

            return process(coreImageDataArr, null, 0x2F48);
        });
    }

    /**
     * NO_WRAP keeps the Base64 text on one line, since it is embedded in the core's JSON input
     * params rather than sent as image bytes.
     */
    void recognizeBinaryData(final byte[] binaryData, final IDocumentReaderCompletion completion) {
        if (isInProcess()) {
            RegulaLog.d("Already in process");
            return;
        }

        RegulaLog.d("Recognize binary data");

        execute(completion, () -> processBinary(Base64.encodeToString(binaryData, Base64.NO_WRAP)));
    }

    /**
     * Returns false, without calling the completion, only when another process is running; true
     * means the work was handed to execute.
     */
    boolean recognizeBitmap(final int command, final Bitmap bmp, final ImageInputParam imageInputParam, final IDocumentReaderCompletion completion) {
        if (isInProcess()) {
            RegulaLog.d("Already in process");
            return false;
        }

        RegulaLog.d("Recognize bitmap: command=" + command);

        execute(completion, () -> {
            ByteBuffer wrap;
            try {
                // bmp itself is never reassigned, so the caller's bitmap keeps its own config;
                // only the local reference is pointed at a converted copy.
                Bitmap bitmap = bmp;
                if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                }
                // Sized after the conversion, for the 4 bytes per pixel that are copied.
                wrap = ByteBuffer.allocate(bitmap.getByteCount());
                bitmap.copyPixelsToBuffer(wrap);
            } catch (OutOfMemoryError e) {
                RegulaLog.d(e.getMessage());
                // execute reports the failure once and skips the core call.
                throw e;
            } catch (Exception e) {
                RegulaLog.d(e);
                throw e;
            }

            // process reads the reader's params on the background thread, so the values in place
            // when this work runs are the ones sent to the core.
            return process(wrap.array(), imageInputParam, command);
        });
        return true;
    }


    /**
     * Sets the busy flag on the calling thread before queuing, so a second request made before the
     * background task starts is already rejected by isInProcess.
     */
    private void execute(IDocumentReaderCompletion completion, final ProcessCallback processCallback) {
        RegulaLog.d("Processing started");
        isInProcess = true;
        getBackground().execute(() -> {
            long processStartTime = System.currentTimeMillis();

            //Call core process
            String result;
            try {
                result = processCallback.executeCoreProcess();
            } catch (Exception | OutOfMemoryError e) {
                // A throw from the work (an image conversion, or building the core input) is
                // reported once, and the reader takes new work again.
                isInProcess = false;
                getMainThread().execute(() -> completion.onCompleted(
                        DocumentReaderAction.ERROR, null, new DocumentReaderException(e))
                );
                return;
            }

            RegulaLog.d("Result: " + result);
            long finishedInMs = System.currentTimeMillis() - processStartTime;
            RegulaLog.d("Processing finished in: " + finishedInMs + " ms");

            RegulaLog.d("Start parsing results started");
            long startParsingResultsTimeMs = System.currentTimeMillis();
            // Splits the core's JSON into a map holding an action and, optionally, an error and a
            // results object; absent error or results keys become null below.
            Map<String, Object> resultsParts = DocReaderResultsJsonParser.parseCoreResults(result);
            long finishParsingResultsTimeMs = System.currentTimeMillis();
            long finishParsingResultsInMs = finishParsingResultsTimeMs - startParsingResultsTimeMs;
            RegulaLog.d("Finish parsing results in: " + finishParsingResultsInMs + " ms");

            final int action = (int) resultsParts.get("action");
            final DocumentReaderException error = resultsParts.containsKey("error") ? (DocumentReaderException) resultsParts.get("error") : null;
            final DocumentReaderResults documentReaderResults = resultsParts.containsKey("docReaderResults") ? (DocumentReaderResults) resultsParts.get("docReaderResults") : null;

            // Results are stored on the shared reader before the flag is cleared and the
            // completion is posted, so the completion can read them from the reader.
            DocumentReader.Instance().documentReaderResults = documentReaderResults;

            // Cleared before posting to the main thread, so a completion that starts a new
            // recognition is not rejected as busy.
            isInProcess = false;

            getMainThread().execute(() -> {
                RegulaLog.d("Notify document reader completion with action: " + action);
                completion.onCompleted(action, documentReaderResults, error);
            });
            RegulaLog.d("Processing completed");
        });
    }

    /**
     * Builds the core input params from the reader's current process params and functionality,
     * plus the optional image params. A core exception is logged and null is returned, and execute
     * then parses that like any other result.
     */
    private String process(final byte[] imgData, final ImageInputParam imageInputParam, final int processCode) {
        RegulaLog.d("Process: Passing to CORE");
        long startTime = System.currentTimeMillis();

        String coreResult = null;
        ProcessParam processParams = DocumentReader.Instance().processParams();
        Functionality functionality = DocumentReader.Instance().functionality();
        String coreProcessParams = CoreProcessParams.getCoreProcessParams(imageInputParam, processParams, functionality, null);
        RegulaLog.d("InputParams: " + coreProcessParams);

        try {
            coreResult = CoreWrapper.getInstance().Process(processCode, imgData, coreProcessParams);
        } catch (Exception e) {
            RegulaLog.d(e);
        }

        long finishInMs = System.currentTimeMillis() - startTime;

        RegulaLog.d(String.format("Process: Received from CORE in %1$d ms", finishInMs));

        return coreResult;
    }

    /**
     * Same flow as the byte-array version, but the pages go through CoreWrapper's array overload,
     * which converts each one to the core's image class; no extra image bytes are passed.
     */
    private String process(final CoreImageData[] coreImageData, final ImageInputParam imageInputParam, final int processCode) {
        RegulaLog.d("Process: Passing to CORE");
        long startTime = System.currentTimeMillis();

        String coreResult = null;
        ProcessParam processParams = DocumentReader.Instance().processParams();
        Functionality functionality = DocumentReader.Instance().functionality();
        String coreProcessParams = CoreProcessParams.getCoreProcessParams(imageInputParam, processParams, functionality, null);
        RegulaLog.d("InputParams: " + coreProcessParams);

        try {
            coreResult = CoreWrapper.getInstance().Process(processCode, coreImageData, coreProcessParams, null);
        } catch (Exception e) {
            RegulaLog.d(e);
        }

        long finishInMs = System.currentTimeMillis() - startTime;

        RegulaLog.d(String.format("Process: Received from CORE in %1$d ms", finishInMs));

        return coreResult;
    }

    /**
     * The binary travels inside the JSON params rather than as image data, so the image argument
     * is null and no ImageInputParam is used.
     */
    private String processBinary(final String binary) {
        RegulaLog.d("Process: Passing to CORE");
        long startTime = System.currentTimeMillis();

        String coreResult = null;
        ProcessParam processParams = DocumentReader.Instance().processParams();
        Functionality functionality = DocumentReader.Instance().functionality();
        String coreProcessParams = CoreProcessParams.getCoreProcessParams(null, processParams, functionality, binary);
        RegulaLog.d("InputParams: " + coreProcessParams);

        try {
            coreResult = CoreWrapper.getInstance().Process(0x2F48, null, coreProcessParams);
        } catch (Exception e) {
            RegulaLog.d(e);
        }

        long finishInMs = System.currentTimeMillis() - startTime;

        RegulaLog.d(String.format("Process: Received from CORE in %1$d ms", finishInMs));

        return coreResult;
    }

    /**
     * Runs synchronously on the calling thread and returns silently when busy. The session log
     * folder returned by the core is stored on param; a null, empty or unparsable result leaves it
     * unchanged.
     */
    void startNewSession(ProcessParam param) {
        if (isInProcess()) {
            RegulaLog.d("Already in process");
            return;
        }

        isInProcess = true;

        String coreResult = null;

        JSONObject p = new JSONObject();
        JsonUtil.safePutKeyValue(p, "processParam", param.getCoreJson());

        try {
            coreResult = CoreWrapper.getInstance().Process(0x2f49, null, p.toString());
        } catch (Exception e) {
            RegulaLog.e(e);
        }

        isInProcess = false;

        if (coreResult != null && coreResult.isEmpty() == false) {
            try {
                JSONObject j = new JSONObject(coreResult);
                param.sessionLogFolder = j.optString("sessionLogFolder");
            } catch (Exception e) {
               RegulaLog.d(e);
            }
        }
    }

    /**
     * Unlike startNewSession, this does not check the busy flag and ignores the core's reply; it
     * only sends the current process params with the new-page command.
     */
    void startNewPage(ProcessParam param) {
        isInProcess = true;

        JSONObject p = new JSONObject();
        JsonUtil.safePutKeyValue(p, "processParam", param.getCoreJson());

        try {
            CoreWrapper.getInstance().Process(0x2f4a, null, p.toString());
        } catch (Exception e) {
            RegulaLog.e(e);
        }

        isInProcess = false;
    }

    /**
     * Runs on the calling thread and clears the busy flag after the core call. A non-empty result
     * that is not valid JSON throws JSONException to the caller before the callback is reached;
     * otherwise the callback is called once.
     */
    void prepareDatabase(InitParam initParam, PrepareDbCallback callback) throws JSONException {
        boolean success;
        boolean downloadDbJson;
        String coreResult = null;

        isInProcess = true;

        JSONObject j = new JSONObject();
        JsonUtil.safePutKeyValue(j, "initParam", initParam.toJson());

        try {
            coreResult = CoreWrapper.getInstance().Process(0x2f4d, null, j.toString());
        } catch (Exception e) {
            RegulaLog.d(e);
        }

        isInProcess = false;

        if (coreResult != null && coreResult.isEmpty() == false) {
            JSONObject result = new JSONObject(coreResult);
            success = true;
            // optBoolean yields false when the key is missing.
            downloadDbJson = result.optBoolean("downloadDbJson");
        } else {
            success = false;
            downloadDbJson = false;
        }

        callback.prepareDb(success, downloadDbJson);
    }

    /**
     * Skips the core call when the wrapper was never initialized, since getInstance then returns
     * null.
     */
    void deinit() {
        isInProcess = true;

        try {
            if (CoreWrapper.getInstance() != null) {
                //Deinitialize the core
                CoreWrapper.getInstance().Process(0x2F4b, (byte[]) null, null);
            }
        } catch (Exception e) {
            RegulaLog.d(e);
        }

        isInProcess = false;
    }
}
