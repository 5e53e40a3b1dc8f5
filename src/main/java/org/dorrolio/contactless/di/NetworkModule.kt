/*
 * Koin module that builds the SDK's HTTP stack from the configuration held by IataSdk.instance. It
 * picks a base URL per environment and builds an OkHttp client with body logging, the SDK's
 * interceptor and a token authenticator. It then puts these together into one Retrofit instance
 * with a Moshi converter. Only Retrofit is a single; every other binding is a factory, so each
 * get() builds a new object, and the whole graph behind Retrofit is built once, on first use.
 */
package org.dorrolio.contactless.di

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.dorrolio.contactless.ContactLessSdkConfig
import org.dorrolio.contactless.Environment
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.JSONObjectAdapter
import org.dorrolio.contactless.base.SdkTokenProvider
import org.dorrolio.contactless.base.factory.CallFactoryProxy
import org.dorrolio.contactless.interceptor.CustomInterceptor
import org.dorrolio.contactless.interceptor.OkHttpAuthenticator
import org.dorrolio.contactless.logger.SdkHttpLogger
import org.dorrolio.contactless.logger.SdkKoinLogger
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Used for the call, connect and read timeouts alike, all in minutes.
 */
private const val TIME_OUT_ONE_MINUTE = 1L

val networkModule = module {

    // Once built, the Retrofit instance keeps the URL, client and converter resolved at that
    // moment.
    single { provideRetrofit(get(), get(), get(), get()) }

    factory { provideBaseUrl(get()) }

    factory { provideContactLessSDKConfig() }

    // Each resolution builds a new client, so the client passed to Retrofit and the delegate
    // inside CallFactoryProxy are separate instances.
    factory { provideOkHttpClient(get(),get(),get()) }

    factory { provideAuthenticator(get()) }

    factory { provideSDKTokenProvider(get()) }

    factory { provideHttpLoggingInterceptor(get()) }

    factory { provideSdkHttpLogger(get()) }

    factory { provideMoshiConverterFactory() }

    factory { provideSdkKoinLogger(get()) }

    factory { providesCallFactoryProxy(get()) }

    factory { provideCustomInterceptor(get()) }
}

private fun provideRetrofit(
    okHttpClient: OkHttpClient,
    environmentUrl: EnvironmentUrl,
    moshiConverterFactory: MoshiConverterFactory,
    callFactoryProxy: CallFactoryProxy,
): Retrofit {

    // In Retrofit, client() only sets the call factory, so the later callFactory(callFactoryProxy)
    // is the one requests go through.
    return Retrofit.Builder()
        .baseUrl(environmentUrl.url)
        .client(okHttpClient)
        .callFactory(callFactoryProxy)
        .addConverterFactory(moshiConverterFactory)
        .build()
}

private fun provideBaseUrl(contactLessSdkConfig: ContactLessSdkConfig): EnvironmentUrl {
    // The when has no else branch, so any new Environment value needs its own branch here.
    val url = when (contactLessSdkConfig.environment) {
        Environment.ENVIRONMENT_DEV -> "https://dev.sdk-backend.example/"
        Environment.ENVIRONMENT_DEMO -> "https://demo.sdk-backend.example/"
        Environment.ENVIRONMENT_STAGING -> "https://staging.sdk-backend.example/"
        Environment.ENVIRONMENT_PRODUCTION -> "https://prod.sdk-backend.example/"
    }

    // A set JVM property iata.base.url replaces the environment URL. Retrofit rejects a base URL
    // whose path does not end in "/".
    return EnvironmentUrl(url = System.getProperty("iata.base.url") ?: url)
}

private fun provideContactLessSDKConfig(): ContactLessSdkConfig {
    // IataSdk.instance must hold its configuration before Retrofit is first resolved.
    return IataSdk.instance.contactLessSdkConfig
}

private fun provideOkHttpClient(
    httpLoggingInterceptor: HttpLoggingInterceptor,
    authenticator: OkHttpAuthenticator,
    customInterceptor: CustomInterceptor,
): OkHttpClient {
    // Application interceptors run in the order added, so logging sees a request before
    // customInterceptor does. The authenticator is consulted on 401 responses, and the one-minute
    // call timeout bounds the connect and read phases too.
    return OkHttpClient()
        .newBuilder()
        .addInterceptor(httpLoggingInterceptor)
        .addInterceptor(customInterceptor)
        .authenticator(authenticator)
        .callTimeout(TIME_OUT_ONE_MINUTE, TimeUnit.MINUTES)
        .connectTimeout(TIME_OUT_ONE_MINUTE, TimeUnit.MINUTES)
        .readTimeout(TIME_OUT_ONE_MINUTE, TimeUnit.MINUTES)
        .build()
}

private fun provideAuthenticator(sdkTokenProvider: SdkTokenProvider): OkHttpAuthenticator =
    OkHttpAuthenticator(sdkTokenProvider)

private fun provideSDKTokenProvider(contactLessSdkConfig: ContactLessSdkConfig): SdkTokenProvider {
    return contactLessSdkConfig.sdkTokenProvider
}

private fun provideCustomInterceptor(contactLessSdkConfig: ContactLessSdkConfig): CustomInterceptor {
    return CustomInterceptor(contactLessSdkConfig.sdkInterceptor)
}

private fun provideHttpLoggingInterceptor(sdkHttpLogger: SdkHttpLogger): HttpLoggingInterceptor {
    // BODY logs headers and full request and response bodies through the configured httpLogger.
    return HttpLoggingInterceptor(sdkHttpLogger)
        .apply { level = HttpLoggingInterceptor.Level.BODY }
}

private fun provideSdkHttpLogger(contactLessSdkConfig: ContactLessSdkConfig): SdkHttpLogger {
    return SdkHttpLogger(contactLessSdkConfig.httpLogger)
}

private fun provideMoshiConverterFactory(): MoshiConverterFactory {
    // A new Moshi instance is built each time this factory is resolved.
    return MoshiConverterFactory.create(
        Moshi.Builder().add(KotlinJsonAdapterFactory()).add(JSONObjectAdapter).build()
    )
}

private fun provideSdkKoinLogger(contactLessSdkConfig: ContactLessSdkConfig): SdkKoinLogger {
    return SdkKoinLogger(contactLessSdkConfig.koinLogger)
}

private fun providesCallFactoryProxy(delegate: OkHttpClient): CallFactoryProxy {
    return CallFactoryProxy(delegate)
}
