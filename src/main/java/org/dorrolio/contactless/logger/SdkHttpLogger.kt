/*
 * Forwards each OkHttp logging-interceptor line to the optional HttpLogger, dropping lines when it
 * is null.
 */
package org.dorrolio.contactless.logger

import okhttp3.logging.HttpLoggingInterceptor

class SdkHttpLogger(private val logger: HttpLogger?) : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        logger?.log(message)
    }
}
