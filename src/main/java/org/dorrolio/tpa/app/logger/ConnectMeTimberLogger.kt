/*
 * Forwards each wallet SDK log entry to Timber and picks v, d, i, w or e from its level. The
 * throwable, which may be null, goes ahead of the message. The mapping keeps no state.
 */
package org.dorrolio.tpa.app.logger

import org.dorrolio.contactless.logger.CustomConnectMeLogger
import timber.log.Timber

/**
 * Proxies the wallet SDK's logs to Timber at the matching level.
 */
internal class ConnectMeTimberLogger : CustomConnectMeLogger {
    override fun log(level: CustomConnectMeLogger.Level, message: String, throwable: Throwable?) {
        when (level) {
            CustomConnectMeLogger.Level.VERBOSE -> Timber.v(throwable, message)
            CustomConnectMeLogger.Level.DEBUG -> Timber.d(throwable, message)
            CustomConnectMeLogger.Level.INFO -> Timber.i(throwable, message)
            CustomConnectMeLogger.Level.WARNING -> Timber.w(throwable, message)
            CustomConnectMeLogger.Level.ERROR -> Timber.e(throwable, message)
        }
    }
}
