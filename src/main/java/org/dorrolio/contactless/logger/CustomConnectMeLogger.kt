/*
 * Receives each message SdkConnectMeLogger forwards, with a level and optional throwable.
 */
package org.dorrolio.contactless.logger

interface CustomConnectMeLogger {
    fun log(level: Level, message: String, throwable: Throwable?)

    enum class Level {
        VERBOSE, DEBUG,  INFO, WARNING, ERROR
    }
}
