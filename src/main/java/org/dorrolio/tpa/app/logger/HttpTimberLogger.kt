package org.dorrolio.tpa.app.logger

import org.dorrolio.contactless.logger.HttpLogger
import timber.log.Timber

/**
 * Simple HTTP logger proxying all logs [Timber.i]
 */
internal class HttpTimberLogger : HttpLogger {
    override fun log(message: String) {
        // Every message logs at info level, regardless of content.
        Timber.i(message)
    }
}
