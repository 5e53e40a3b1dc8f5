package org.dorrolio.tpa.core.additions

import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import org.dorrolio.tpa.core.usecase.AnalyticsLogger
import timber.log.Timber

/**
 * Runs [block] on the IO dispatcher and suspends until it resumes the given continuation.
 * Exceptions thrown by [block] are logged and resume the continuation with a failure.
 */
suspend fun <T> createContextualSuspend(
    block: suspend CoroutineScope.(scope: CoroutineScope, continuation: CancellableContinuation<T>) -> Unit
): T = withContext(Dispatchers.IO) {
    // Suspends until block or the catch resumes the continuation; otherwise it waits until
    // cancelled.
    suspendCancellableCoroutine { continuation ->
        launch {
            try {
                // The launched coroutine is the receiver; the withContext scope is passed as the
                // first argument.
                block.invoke(this, this@withContext, continuation)
            } catch (e: Exception) {
                Timber.e(e)
                AnalyticsLogger.logMessage(e.toString())
                AnalyticsLogger.recordNonFatalException(e)
                // CancellationException is an Exception too, so cancellation is also logged and
                // reported.
                continuation.resumeWithException(e)
            }
        }
    }
}

/**
 * Resumes the continuation only while it is still active; otherwise just logs.
 */
fun <T> CancellableContinuation<T>.resumeOnce(value: T) {
    // Resuming a completed continuation throws, so a second resume is logged instead.
    if (isActive && isCancelled.not() && isCompleted.not()) {
        resume(value, null)
    } else {
        AnalyticsLogger.logMessage(
            Exception("The Cancellable has already been closed").toString()
        )
    }
}
