package org.dorrolio.tpa.core.usecase

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Object class to trigger firebase crashlytics for non-fatal exceptions
 * */
object AnalyticsLogger {
    /**
     * Triggers non fatal exception on Firebase
     * */
    fun recordNonFatalException(error: Exception) = FirebaseCrashlytics.getInstance().recordException(error)

    /**
     * Logs a message to Firebase Crashlytics
     * */
    fun logMessage(message: String) = FirebaseCrashlytics.getInstance().log(message)
}
