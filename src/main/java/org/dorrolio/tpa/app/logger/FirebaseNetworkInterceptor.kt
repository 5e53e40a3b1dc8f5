/*
 * Wraps each OkHttp call in a Firebase Performance HTTP metric. The metric is started with the
 * request method and body size before the chain proceeds, then gets the response code and body
 * size and is stopped before the response is returned unchanged.
 */
package org.dorrolio.tpa.app.logger

import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import org.dorrolio.tpa.app.extensions.value
import org.dorrolio.tpa.app.net.HttpHeaders
import okhttp3.Interceptor
import okhttp3.Response
import java.net.URI

class FirebaseNetworkInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url.toUrl()
            .let { URI(it.protocol, it.host, it.path, null).toURL() }
        val metric = Firebase.performance.newHttpMetric(url, chain.request().method).apply {
            // A request without a body counts as 0 bytes.
            setRequestPayloadSize(chain.request().body?.contentLength() ?: 0)
            start()
        }
        val response = chain.proceed(chain.request())
        metric.apply {
            setHttpResponseCode(response.code)
            setResponseContentType(HttpHeaders.CONTENT_TYPE_JSON.value())
            setResponsePayloadSize(response.body?.contentLength() ?: 0)
            stop()
        }
        return response
    }
}
