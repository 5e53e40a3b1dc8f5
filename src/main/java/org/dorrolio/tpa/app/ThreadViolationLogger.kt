package org.dorrolio.tpa.app

import android.os.StrictMode
import android.os.strictmode.Violation
import org.dorrolio.tpa.core.usecase.AnalyticsLogger

/**
 * A listener for strict mode thread violations. This listener reports violations to the
 * analytics logger.
 */
private object ThreadViolationLogger : StrictMode.OnThreadViolationListener {
    /**
     * The recorded exception is created here and chains the violation's cause, which may be null.
     */
    override fun onThreadViolation(violation: Violation) {
        AnalyticsLogger.logMessage(violation.toString())
        AnalyticsLogger.recordNonFatalException(Exception(violation.cause))
    }
}
