/*
 * Receives Koin log messages after SdkKoinLogger has translated their level.
 */
package org.dorrolio.contactless.logger

interface KoinLogger {
    fun log(level: Level, message: String)
}
