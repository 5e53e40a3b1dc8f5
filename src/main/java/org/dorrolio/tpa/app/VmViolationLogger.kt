/*
 * Reports each StrictMode VM-policy violation to AnalyticsLogger: its text as a message, plus a
 * non-fatal exception wrapping its cause.
 */
package org.dorrolio.tpa.app

import android.os.StrictMode
import android.os.strictmode.Violation
import org.dorrolio.tpa.core.usecase.AnalyticsLogger

private object VmViolationLogger : StrictMode.OnVmViolationListener {

    override fun onVmViolation(violation: Violation) {
        AnalyticsLogger.logMessage(violation.toString())
        AnalyticsLogger.recordNonFatalException(Exception(violation.cause))
    }
}
