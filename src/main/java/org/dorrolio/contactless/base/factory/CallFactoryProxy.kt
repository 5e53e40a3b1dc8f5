package org.dorrolio.contactless.base.factory

import okhttp3.Call
import okhttp3.Request
import retrofit2.Invocation

/**
 * Call factory that applies the [Timeout] annotation of the invoked service method to the created call.
 */
internal class CallFactoryProxy(private val delegate: Call.Factory) : Call.Factory {

    override fun newCall(request: Request): Call {
        with(delegate.newCall(request)) {
            // Retrofit tags requests with their Invocation; untagged requests or methods without
            // Timeout keep the delegate's timeout.
            request.tag(Invocation::class.java)?.let { invocation ->
                invocation.method().getAnnotation(Timeout::class.java)?.let { annotation ->
                    timeout().timeout(annotation.value.toLong(), annotation.unit)
                }
            }
            return this
        }
    }
}
