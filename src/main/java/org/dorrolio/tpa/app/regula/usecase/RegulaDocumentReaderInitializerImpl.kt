/*
 * Turns the document reader's callback-based initialization into a suspend call that uses a
 * license stored as a raw resource. The public initializeReader reads the license bytes, then the
 * private overload builds a DocReaderConfig from them and hands it to the SDK. The continuation is
 * resumed from the SDK's completion callback with Success(Unit), or with a failure built by
 * RepoErrorConstants that is also recorded as a non-fatal exception.
 */
package org.dorrolio.tpa.app.regula.usecase

import android.content.Context
import com.ralnevio.documentreader.api.DocumentReader
import com.ralnevio.documentreader.api.completions.IDocumentReaderInitCompletion
import com.ralnevio.documentreader.api.errors.DocumentReaderException
import com.ralnevio.documentreader.api.params.DocReaderConfig
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import org.dorrolio.tpa.app.R
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.core.usecase.AnalyticsLogger

class RegulaDocumentReaderInitializerImpl(
    private val documentReader: DocumentReader,
    private val context: Context
) : RegulaDocumentReaderInitializer {

    override suspend fun initializeReader(): Either<RuntimeFailure, Unit> {
        return createContextualSuspend { _, continuation ->
            val licence = getLicense(context)
            initializeReader(continuation, licence)
        }
    }

    /**
     * The buffer is sized from available() and filled by one read() call, and use closes the
     * stream afterwards.
     */
    private fun getLicense(context: Context): ByteArray {
        return context.resources.openRawResource(R.raw.regula).use { stream ->
            val array = ByteArray(stream.available())
            stream.read(array)
            array
        }
    }

    private fun initializeReader(
        continuation: Continuation<Either<RuntimeFailure, Unit>>,
        licence: ByteArray
    ) {
        val config = DocReaderConfig(licence)

        documentReader.initializeReader(context, config, object : IDocumentReaderInitCompletion {
            override fun onInitCompleted(success: Boolean, documentReaderException: DocumentReaderException?) {
                // The continuation is resumed only from the completion callback, so the suspend
                // call stays suspended until the SDK reports back.
                continuation.resume(
                    when (success) {
                        true -> Either.Success(Unit)

                        else -> {
                            // The exception message becomes the failure text and may be null, and
                            // the same exception is wrapped for the error and for analytics.
                            val failure = documentReaderException?.message
                            val error = Exception(documentReaderException)
                            AnalyticsLogger.recordNonFatalException(Exception(documentReaderException))
                            RepoErrorConstants.regularError(failure, error)
                        }
                    }
                )
            }
        })
    }
}
