/*
 * Suspends until the document reader reports ready by polling documentReaderIsReady every
 * DELAY_MILLIS, and resumes with false once timeOutMillis has elapsed.
 */
package org.dorrolio.tpa.app.regula.usecase

import com.ralnevio.documentreader.api.DocumentReader
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.additions.resumeOnce

private const val DELAY_MILLIS = 300L

suspend fun DocumentReader.onDocumentReaderIsReady(timeOutMillis: Long = 6000L): Boolean {
    return createContextualSuspend { _, continuation ->
        val startAt = System.currentTimeMillis()
        val delay = TimeUnit.MILLISECONDS.toMillis(DELAY_MILLIS)

        while (documentReaderIsReady.not()) {
            val diffMills = System.currentTimeMillis() - startAt

            // Elapsed time is checked before each sleep, so with the default 6000 ms and 300 ms
            // steps the loop sleeps about 20 times before giving up.
            if (diffMills >= timeOutMillis) {
                continuation.resumeOnce(false)
                return@createContextualSuspend
            }

            delay(delay)
        }

        // Reached only after the loop exits, so this resumes with true.
        continuation.resumeOnce(documentReaderIsReady)
    }
}
