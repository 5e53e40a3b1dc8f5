/*
 * Runs under WorkManager as a coroutine worker: it calls the use case that fetches test
 * credentials and stores them locally, then turns the outcome into a work Result.
 * createContextualSuspend bridges the callback-style outcome into the suspending doWork through a
 * continuation. A failure gives a failure result with empty data. A success puts the user, message
 * and test type ids into the output data under the companion keys.
 */
package org.dorrolio.tpa.app.normelia.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import kotlin.coroutines.resume
import org.dorrolio.tpa.app.normelia.usecase.NormeliaTestCredentialsUseCase
import org.dorrolio.tpa.components.repository.onFailureLaunch
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.usecase.AnalyticsLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Background worker that gets test credentials and saves them locally
 */
class TestResultsWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams),
    KoinComponent {

    /**
     * Resolved lazily from Koin on first use in doWork.
     */
    private val normeliaTestCredentialsUseCase: NormeliaTestCredentialsUseCase by inject()

    override suspend fun doWork(): Result {
        Timber.d("Do work to get test credential if any and save them")
        // doWork suspends until a branch resumes the continuation; each branch resumes it once,
        // and a continuation must not be resumed twice.
        return createContextualSuspend { viewModelScope, continuation ->
            normeliaTestCredentialsUseCase.getTestCredentialsAndSaveToLocal()
                .onFailureLaunch(viewModelScope) { failure ->
                    AnalyticsLogger.logMessage("failed to save credentials ${failure.message}")
                    // The failure is only logged; the returned output carries no details of it.
                    continuation.resume(
                        Result.failure(
                            Data.Builder()
                                .build()
                        )
                    )
                }
                .onSuccess { healthCredentialAttributes ->
                    continuation.resume(
                        Result.success(
                            Data.Builder()
                                .putString(KEY_USER_ID, healthCredentialAttributes.userId)
                                .putString(KEY_MESSAGE_ID, healthCredentialAttributes.messageId)
                                .putString(KEY_TEST_TYPE_ID, healthCredentialAttributes.testType)
                                .build()
                        )
                    )
                }
        }
    }

    /**
     * The KEY_ constants name the output fields written on success, so readers of this work's
     * output must use the same keys.
     */
    companion object {
        const val UNIQUE_NAME = "TestResultsWorkerUniqueName"
        const val TAG = "TestResultsWorker"
        const val KEY_USER_ID = "KEY_USER_ID"
        const val KEY_MESSAGE_ID = "KEY_MESSAGE_ID"
        const val KEY_TEST_TYPE_ID = "KEY_TEST_TYPE_ID"
    }
}
