/*
 * Wraps one DocumentReader recognition as a hand-made Play services Task, so callers can attach
 * success, failure, cancel and complete listeners to it. Construction launches a coroutine that
 * waits for the reader to be ready and then sets its functionality and process parameters. process
 * turns an InputImage into a bitmap, passes it to recognizeImage with this object as the
 * completion, and returns this. The reader reports back through onCompleted, which sets the state
 * flags and stored result and then calls notifyListeners. A missing bitmap takes the same notify
 * path without calling the reader.
 */
package org.dorrolio.tpa.features.qr

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.media.Image
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.ralnevio.documentreader.api.DocumentReader
import com.ralnevio.documentreader.api.completions.IDocumentReaderCompletion
import com.ralnevio.documentreader.api.enums.BarcodeType
import com.ralnevio.documentreader.api.errors.DocumentReaderException
import com.ralnevio.documentreader.api.params.Functionality
import com.ralnevio.documentreader.api.params.ProcessParam
import com.ralnevio.documentreader.api.results.DocumentReaderResults
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.regula.usecase.onDocumentReaderIsReady
import org.dorrolio.tpa.core.usecase.YuvToRgbConverter
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * Serves as both the Task returned to callers and the completion given to the reader, so one
 * instance carries state between the two.
 */
class RegulaScannerTask(
    private val context: Context,
    private val documentReader: DocumentReader,
    private val yuvToRgbConverter: YuvToRgbConverter
) : Task<DocumentReaderResults>(), IDocumentReaderCompletion {

    /**
     * State read by the Task getters. It is set only in process's empty-bitmap branch and in
     * onCompleted, and each later outcome overwrites it.
     */
    private var isCompleted: Boolean = false
    private var isCancelled: Boolean = false
    private var isSuccess: Boolean = false
    private var exception: Exception? = null
    /**
     * Holds results only when a scan counted as successful; otherwise it is null, which makes
     * getResult throw.
     */
    private var scanResult: DocumentReaderResults? = null

    /**
     * Every addOn overload adds to these lists, with or without an Executor or Activity, and
     * notifyListeners calls the entries directly.
     */
    private val successListeners: MutableList<OnSuccessListener<in DocumentReaderResults>> = mutableListOf()
    private val failureListeners: MutableList<OnFailureListener> = mutableListOf()
    private val cancelListeners: MutableList<OnCanceledListener> = mutableListOf()
    private val completeListeners: MutableList<OnCompleteListener<DocumentReaderResults>> = mutableListOf()

    init {
        // The constructor returns before this configuration is applied, since it runs in its own
        // coroutine.
        GlobalScope.launch {
            documentReader.onDocumentReaderIsReady()
            configureRegula()
        }
    }

    /**
     * Apply default Regula Scanner configuration
     * with Barcode scenario and a timeout of 1 hour
     */
    private fun configureRegula() {
        val functionalityEditor: Functionality.FunctionalityEditor = documentReader.functionality().edit()
        functionalityEditor.setOrientation(1)
        functionalityEditor.setCameraMode(2)
        functionalityEditor.setCameraFrame("document")
        functionalityEditor.apply()

        val params: ProcessParam = documentReader.processParams()
        params.setLogs(false)
        params.dateFormat = "yyyy-MM-dd"
        params.scenario = "Barcode"
        params.doBarcodes = arrayOf(BarcodeType.valueOf(14))
        // One hour in seconds: TimeUnit.HOURS.toSeconds(1) gives 3600, stored as 3600.0.
        params.timeout = TimeUnit.HOURS.toSeconds(1).toDouble()
    }

    fun process(inputImage: InputImage): Task<DocumentReaderResults> {
        // Convert InputImage to Bitmap for Regula Scanner
        val bitmapImage: Bitmap? = getBitmap(inputImage)
        if (bitmapImage != null) {
            // Returns at once; the outcome arrives later through onCompleted on this object, so
            // listeners attached to the returned task after this call are still reached.
            documentReader.recognizeImage(bitmapImage, this)
        } else {
            isCompleted = true
            isCancelled = false
            isSuccess = false
            // The reader is not called here. With a non-null exception and isCancelled false, the
            // failure listeners and then the complete listeners are notified.
            exception = NullPointerException("Image bitmap is empty")
            notifyListeners(null, exception)
        }
        // The same instance is returned on both paths; on the empty-bitmap path the listeners were
        // already notified, so only those attached earlier hear that failure.
        return this
    }

    /**
     * Get Bitmap from InputImage
     * @return Bitmap of input image or null if not possible
     */
    private fun getBitmap(inputImage: InputImage): Bitmap? {
        // Allocated before the branch, but filled and returned only when a media image is present.
        val bitmap: Bitmap = Bitmap.createBitmap(
            inputImage.width,
            inputImage.height,
            Bitmap.Config.ARGB_8888
        )
        val mediaImage: Image? = inputImage.mediaImage
        return if (mediaImage != null) {
            yuvToRgbConverter.yuvToRgb(mediaImage, bitmap)
            bitmap
        } else inputImage.bitmapInternal
    }

    /**
     * Close and stop Regula Scanner from processing new images
     */
    fun close() {
        // Only stops the reader's scanner; the flags, stored result and listeners stay as they
        // are.
        documentReader.stopScanner(context)
    }

    override fun isComplete(): Boolean {
        return isCompleted
    }

    override fun isSuccessful(): Boolean {
        return isSuccess
    }

    override fun isCanceled(): Boolean {
        return isCancelled
    }

    override fun getResult(): DocumentReaderResults {
        // Non-null only after a successful onCompleted, so this throws before completion and after
        // a failed or cancelled scan.
        return scanResult ?: throw NullPointerException("Regula Scanner result null")
    }

    override fun <X : Throwable> getResult(aClass: Class<X>): DocumentReaderResults {
        // Delegates to getResult, so the class argument plays no part in the outcome.
        return result
    }

    override fun getException(): Exception? {
        return exception
    }

    // Override Result & State Listeners
    override fun addOnSuccessListener(onSuccessListener: OnSuccessListener<in DocumentReaderResults>): Task<DocumentReaderResults> {
        successListeners.add(onSuccessListener)
        return this
    }

    override fun addOnSuccessListener(
        executor: Executor,
        onSuccessListener: OnSuccessListener<in DocumentReaderResults>
    ): Task<DocumentReaderResults> {
        // The executor is not used; the listener runs on whichever thread calls notifyListeners,
        // as with the plain overload.
        successListeners.add(onSuccessListener)
        return this
    }

    override fun addOnSuccessListener(
        activity: Activity,
        onSuccessListener: OnSuccessListener<in DocumentReaderResults>
    ): Task<DocumentReaderResults> {
        successListeners.add(onSuccessListener)
        return this
    }

    override fun addOnFailureListener(onFailureListener: OnFailureListener): Task<DocumentReaderResults> {
        failureListeners.add(onFailureListener)
        return this
    }

    override fun addOnFailureListener(
        executor: Executor,
        onFailureListener: OnFailureListener
    ): Task<DocumentReaderResults> {
        failureListeners.add(onFailureListener)
        return this
    }

    override fun addOnFailureListener(
        activity: Activity,
        onFailureListener: OnFailureListener
    ): Task<DocumentReaderResults> {
        failureListeners.add(onFailureListener)
        return this
    }

    override fun addOnCanceledListener(onCanceledListener: OnCanceledListener): Task<DocumentReaderResults> {
        cancelListeners.add(onCanceledListener)
        return this
    }

    override fun addOnCanceledListener(
        activity: Activity,
        onCanceledListener: OnCanceledListener
    ): Task<DocumentReaderResults> {
        cancelListeners.add(onCanceledListener)
        return this
    }

    override fun addOnCanceledListener(
        executor: Executor,
        onCanceledListener: OnCanceledListener
    ): Task<DocumentReaderResults> {
        cancelListeners.add(onCanceledListener)
        return this
    }

    override fun addOnCompleteListener(onCompleteListener: OnCompleteListener<DocumentReaderResults>): Task<DocumentReaderResults> {
        completeListeners.add(onCompleteListener)
        return this
    }

    override fun addOnCompleteListener(
        activity: Activity,
        onCompleteListener: OnCompleteListener<DocumentReaderResults>
    ): Task<DocumentReaderResults> {
        completeListeners.add(onCompleteListener)
        return this
    }

    override fun addOnCompleteListener(
        executor: Executor,
        onCompleteListener: OnCompleteListener<DocumentReaderResults>
    ): Task<DocumentReaderResults> {
        completeListeners.add(onCompleteListener)
        return this
    }

    override fun onCompleted(
        action: Int,
        results: DocumentReaderResults?,
        error: DocumentReaderException?
    ) {
        // Missing results, text or fields count as 0, and a scan with 0 fields never counts as a
        // success.
        val fieldsSize: Int = results?.textResult?.fields?.size ?: 0

        // action 1 or 3 counts as completed, and 2 as both completed and cancelled; any other value
        // leaves both false.
        isCompleted = (action == 1 || action == 2 || action == 3)
        isCancelled = (action == 2)
        this.exception = error
        // Example: action 1 with no error and 0 fields gives completed true, cancelled false and
        // success false, so only the complete listeners are notified.
        isSuccess = (isCompleted && !isCancelled && error == null && fieldsSize > 0)

        // Results from an unsuccessful scan are dropped, so neither getResult nor the success
        // listeners see them.
        scanResult = if (isSuccess) results else null
        notifyListeners(scanResult, error)
    }

    /**
     * Notify all attached listeners
     * of the Regula Scanner states
     */
    private fun notifyListeners(
        result: DocumentReaderResults?,
        error: Exception?
    ) {
        // At most one of the success, cancel and failure groups is notified per call, in this order
        // of priority. Complete listeners then hear every completed scan.
        if (isSuccess && result != null) {
            successListeners.forEach { it.onSuccess(result) }
        } else if (isCancelled) {
            cancelListeners.forEach { it.onCanceled() }
        } else if (exception != null) {
            // Each failure listener gets a new Exception that wraps the original error as its
            // cause.
            failureListeners.forEach { it.onFailure(Exception(error)) }
        }
        if (isCompleted) {
            // Complete listeners read the state through this task's getters, so both callers set
            // the flags before calling notifyListeners.
            completeListeners.forEach { it.onComplete(this) }
        }
    }
}
