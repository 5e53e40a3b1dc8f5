package org.dorrolio.tpa.core.extensions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.usecase.AnalyticsLogger

/**
 * Creates [Moshi]'s adapter for the specified type, recording a failure as a non-fatal exception.
 */
suspend fun <T> Moshi.safeAdapter(type: Class<T>): JsonAdapter<T> =
    createContextualSuspend { _, continuation ->
        try {
            continuation.resume(adapter(type))
        } catch (e: Exception) {
            // The failure is logged, then rethrown through the continuation, so the caller still
            // gets the exception.
            AnalyticsLogger.recordNonFatalException(e)
            continuation.resumeWithException(e)
        }
    }
