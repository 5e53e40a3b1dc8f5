/*
 * Immutable setup for the SDK. It requires an environment and a token provider. The loggers and an
 * extra OkHttp interceptor are optional and default to null.
 */
package org.dorrolio.contactless

import okhttp3.Interceptor
import org.dorrolio.contactless.base.SdkTokenProvider
import org.dorrolio.contactless.logger.CustomConnectMeLogger
import org.dorrolio.contactless.logger.HttpLogger
import org.dorrolio.contactless.logger.KoinLogger

class ContactLessSdkConfig(
    val environment: Environment,
    val sdkTokenProvider: SdkTokenProvider,
    val httpLogger: HttpLogger? = null,
    val koinLogger: KoinLogger? = null,
    val connectMeLogger: CustomConnectMeLogger? = null,
    val sdkInterceptor: Interceptor? = null
)
