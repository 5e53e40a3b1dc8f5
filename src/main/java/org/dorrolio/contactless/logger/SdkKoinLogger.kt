/*
 * Plugs into Koin as its logger and forwards each message to an optional KoinLogger, translating
 * the level first.
 */
package org.dorrolio.contactless.logger

import org.koin.core.logger.Level as Level3
import org.koin.core.logger.Logger as KoinLogger3

class SdkKoinLogger(private val logger: KoinLogger?) : KoinLogger3() {
    override fun log(level: Level3, msg: String) {
        logger?.log(
            convertLevel(level),
            msg
        )
    }

    /**
     * There is no else branch, so this when must cover every Koin level to compile.
     */
    private fun convertLevel(level: Level3): Level {
        return when (level) {
            Level3.DEBUG -> Level.DEBUG
            Level3.INFO -> Level.INFO
            Level3.ERROR -> Level.ERROR
            Level3.NONE -> Level.NONE
        }
    }
}
