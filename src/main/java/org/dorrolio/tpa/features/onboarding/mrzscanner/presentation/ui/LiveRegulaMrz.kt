/*
 * Runs a DocumentReader scanning session whose showing and stopping follow a view lifecycle. The
 * constructor starts configuring the reader in the background once it is ready. start waits for
 * readiness and for that configuration, and it needs a live owner already set through
 * setViewLifecycleOwner; it then stores the activity context and shows the scanner. Lifecycle
 * callbacks stop or show the scanner again, depending on isShown and isStarting. Every result
 * passes through onCompleted, which either rescans or forwards it to completionCallBack.
 */
package org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.ui

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.ralnevio.documentreader.api.DocumentReader
import com.ralnevio.documentreader.api.completions.IDocumentReaderCompletion
import com.ralnevio.documentreader.api.errors.DocumentReaderException
import com.ralnevio.documentreader.api.results.DocumentReaderResults

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.dorrolio.tpa.R
import org.dorrolio.tpa.app.extensions.getColorAttr
import org.dorrolio.tpa.app.regula.usecase.onDocumentReaderIsReady
import org.dorrolio.tpa.core.usecase.AnalyticsLogger

class LiveRegulaMrz(
    private val documentReader: DocumentReader,
    private val context: Context
) : LifecycleObserver, IDocumentReaderCompletion {

    /**
     * start sets this to true, and the lifecycle handlers act only while it is false and isShown
     * is true.
     */
    var isStarting = false
        private set
    var isShown = false
        private set

    /**
     * start sets this and stop clears it; startInternal and stopInternal do nothing while it is
     * null.
     */
    private var activityContext: Context? = null
    /**
     * Gets every result that onCompleted does not consume by restarting the scanner.
     */
    var completionCallBack: IDocumentReaderCompletion? = null
    /**
     * Example: a colorPrimary of 0xFF112233 masked gives 0x112233, formatted as "#112233"; %06x
     * pads to six digits, so dark colors keep their leading zeros.
     */
    private val backgroundTextColor: String =
        String.format("#%06x", context.theme.getColorAttr(R.attr.colorPrimary) and ALPHA_VALUE)
    private var viewLifecycleOwner: LifecycleOwner? = null
    /**
     * start joins this job, so the scanner is never shown before configureRegula has run.
     */
    private var configureJob: Job? = null

    init {
        // Configure the reader once it has finished initialising, whatever the outcome
        configureJob = GlobalScope.launch {
            documentReader.onDocumentReaderIsReady()
            configureRegula()
        }
    }

    /**
     * The functionality and customization editors take effect on apply(), while processParams are
     * set straight on the returned object.
     */
    private fun configureRegula() {
        documentReader.functionality().edit().run {
            setOrientation(2)
            setShowCloseButton(true)
            setCameraMode(2)
            apply()
        }
        documentReader.customization().edit().run {
            setShowHelpAnimation(true)
            setShowResultStatusMessages(true)
            setResultStatus(context.getString(R.string.hold_device_still))
            setResultStatusBackgroundColor(backgroundTextColor)
            setStatus(context.getString(R.string.search_passport_page))
            setShowStatusMessages(true)
            apply()
        }
        documentReader.processParams().apply {
            setLogs(false)
            dateFormat = "yyyy-MM-dd"
            scenario = "Ocr"
            // One hour, given as 3600.0 seconds.
            timeout = TimeUnit.HOURS.toSeconds(1).toDouble()
        }
    }

    /**
     * A destroyed owner is ignored because it would never send further events. The observer is
     * removed from the previous owner first, so only one owner drives the callbacks.
     */
    fun setViewLifecycleOwner(viewLifecycleOwner: LifecycleOwner) {
        if (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED)
            return

        this.viewLifecycleOwner?.lifecycle?.removeObserver(this)
        viewLifecycleOwner.lifecycle.addObserver(this)

        this.viewLifecycleOwner = viewLifecycleOwner
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (!isStarting && isShown) {
            startInternal()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        if (!isStarting && isShown) {
            isStarting = false
            stopInternal()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // The owner is cleared, so a later start fails its owner check until a new owner is set.
        viewLifecycleOwner?.lifecycle?.removeObserver(this)
        viewLifecycleOwner = null

        if (!isStarting && isShown) {
            stopInternal()
        }
    }

    /**
     * Work runs on GlobalScope, so the caller does not wait for the reader. The owner is read into
     * a local once, so the check and the later use see the same value. On failure, the method logs
     * a non-fatal error and leaves the state unchanged.
     */
    fun start(context: Context) {
        GlobalScope.launch {
            val isReady = documentReader.onDocumentReaderIsReady()
            configureJob?.join()
            val viewLifecycleOwner = viewLifecycleOwner

            if (!isReady || viewLifecycleOwner == null || viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                AnalyticsLogger.recordNonFatalException(Exception("Error setting up the document reader as document reader is $isReady"))
                return@launch
            }

            activityContext = context
            isShown = true
            isStarting = true
            startInternal()
        }
    }

    /**
     * Passes this object as the completion, so results come back through onCompleted.
     */
    private fun startInternal() {
        val activityContext = activityContext
        if (activityContext != null) {
            GlobalScope.launch {
                documentReader.showScanner(activityContext, this@LiveRegulaMrz)
            }
        }
    }

    /**
     * isShown is cleared first, so later lifecycle events do not show the scanner again; the
     * context is cleared only after stopInternal has used it.
     */
    fun stop() {
        isShown = false
        stopInternal()
        activityContext = null
    }

    private fun stopInternal() {
        val activityContext = activityContext
        if (activityContext != null) {
            documentReader.stopScanner(activityContext)
        }
    }

    // A completed scan without any text fields restarts the scanner instead of reporting back
    override fun onCompleted(action: Int, documentReaderResults: DocumentReaderResults?, documentReaderException: DocumentReaderException?) {
        // Example: action 1 with no exception and an empty fields list rescans. A null textResult
        // or null fields gives null rather than true, so that result is forwarded.
        if (action == 1 && documentReaderException == null && documentReaderResults != null && documentReaderResults.textResult?.fields?.isEmpty() == true) {
            startInternal()
        } else {
            completionCallBack?.onCompleted(action, documentReaderResults, documentReaderException)
        }
    }

    companion object {
        // Mask that drops the alpha channel, leaving the RGB part of a color
        private const val ALPHA_VALUE = 0xffffff
    }
}
