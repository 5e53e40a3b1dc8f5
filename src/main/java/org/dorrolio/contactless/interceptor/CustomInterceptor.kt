package org.dorrolio.contactless.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Wraps an optional delegate so this interceptor can be installed even when none is supplied.
 */
class CustomInterceptor(private val interceptor: Interceptor?) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Falls back to the plain chain when no delegate is set or it yields no response
        return interceptor?.intercept(chain) ?: chain.proceed(chain.request())
    }
}
