/*
 * Adapts the ConnectMe SDK's logger interface to CustomConnectMeLogger. Each of the ten v/d/i/w/e
 * overloads forwards the message at the matching level, from VERBOSE through ERROR. It passes the
 * throwable when the overload takes one and null otherwise. A null logger turns every call into a
 * no-op.
 */
package org.dorrolio.contactless.logger

import me.connect.sdk.java.ConnectMeLogger

/**
 * Nullable, so passing null silences SDK logging; nothing is buffered.
 */
class SdkConnectMeLogger(private val logger: CustomConnectMeLogger?) : ConnectMeLogger {

    /**
     * Example: v("start") reaches the logger as log(VERBOSE, "start", null).
     */
    override fun v(message: String) {
        logger?.log(CustomConnectMeLogger.Level.VERBOSE, message, null)
    }

    override fun v(message: String, throwable: Throwable) {
        logger?.log(CustomConnectMeLogger.Level.VERBOSE, message, throwable)
    }

    override fun d(message: String) {
        logger?.log(CustomConnectMeLogger.Level.DEBUG, message, null)
    }

    override fun d(message: String, throwable: Throwable) {
        logger?.log(CustomConnectMeLogger.Level.DEBUG, message, throwable)
    }

    override fun i(message: String) {
        logger?.log(CustomConnectMeLogger.Level.INFO, message, null)
    }

    override fun i(message: String, throwable: Throwable) {
        logger?.log(CustomConnectMeLogger.Level.INFO, message, throwable)
    }

    override fun w(message: String) {
        logger?.log(CustomConnectMeLogger.Level.WARNING, message, null)
    }

    override fun w(message: String, throwable: Throwable) {
        logger?.log(CustomConnectMeLogger.Level.WARNING, message, throwable)
    }

    override fun e(message: String) {
        logger?.log(CustomConnectMeLogger.Level.ERROR, message, null)
    }

    override fun e(message: String, throwable: Throwable) {
        logger?.log(CustomConnectMeLogger.Level.ERROR, message, throwable)
    }
}
