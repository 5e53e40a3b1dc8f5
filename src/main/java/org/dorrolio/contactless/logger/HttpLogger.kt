/*
 * Receives each OkHttp logging line that SdkHttpLogger forwards to it.
 */
package org.dorrolio.contactless.logger

interface HttpLogger {
    fun log(message: String)
}
