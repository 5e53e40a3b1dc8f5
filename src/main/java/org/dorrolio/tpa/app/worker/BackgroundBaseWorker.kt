/*
 * Base class for background workers that also supply access tokens. Each instance registers itself
 * as the background token provider and fetches tokens synchronously from the credentials manager.
 */
package org.dorrolio.tpa.app.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.lang.ref.WeakReference
import kotlinx.coroutines.runBlocking
import org.dorrolio.contactless.base.SdkTokenProvider
import org.dorrolio.tpa.app.TokenProvider
import org.dorrolio.tpa.components.repository.oauth.AuthCredentialsManager
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

abstract class BackgroundBaseWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent, SdkTokenProvider {

    private val authCredentialsManager: AuthCredentialsManager by inject()

    init {
        // Registration happens at construction. The weak reference does not keep the worker alive
        // once WorkManager releases it.
        TokenProvider.backgroundTokenProvider = WeakReference(this)
    }

    /**
     * runBlocking holds the calling thread until the credentials manager answers and the
     * continuation resumes.
     */
    override fun getToken(): String = runBlocking {
        createContextualSuspend { _, continuation ->
            authCredentialsManager.getAccessTokenResponse()
                .onFailure {
                    Timber.e("token expired")
                    // A failure resolves with an empty string instead of throwing, and only the
                    // log records the error.
                    continuation.resumeWith(kotlin.Result.success(""))
                }
                .onSuccess {
                    continuation.resumeWith(kotlin.Result.success(it.accessToken))
                }
        }
    }
}
