/*
 * Routes both Koin's own log calls and the project's KoinLogger calls to Timber, mapping each
 * level the same way.
 */
package org.dorrolio.tpa.app.logger

import org.dorrolio.contactless.logger.KoinLogger
import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import timber.log.Timber
import org.dorrolio.contactless.logger.Level as CustomLevel

/**
 * Level.DEBUG is the threshold handed to Koin's Logger, so Koin passes debug and higher messages
 * here.
 */
internal class KoinTimberLogger : Logger(Level.DEBUG), KoinLogger {

    override fun log(level: Level, msg: String) {
        when (level) {
            Level.DEBUG -> Timber.d(msg)
            Level.INFO -> Timber.i(msg)
            Level.ERROR -> Timber.e(msg)
            else -> Timber.v(msg)
        }
    }

    override fun log(level: CustomLevel, message: String) {
        when (level) {
            CustomLevel.DEBUG -> Timber.d(message)
            CustomLevel.INFO -> Timber.i(message)
            CustomLevel.ERROR -> Timber.e(message)
            else -> Timber.v(message)
        }
    }
}
