/*
 * Background work that deactivates the account by clearing stored login credentials through an
 * injected login handler, and reports success once that call returns.
 */
package org.dorrolio.tpa.app.account.deactivater

import android.content.Context
import androidx.work.WorkerParameters
import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
import org.dorrolio.tpa.core.work.ForegroundBaseWorker
import org.koin.core.component.inject
import timber.log.Timber

class AccountDeactivateWorkerForeground(appContext: Context, workerParams: WorkerParameters) :
    ForegroundBaseWorker(appContext, workerParams) {
    /**
     * Resolved lazily from Koin on first use, so a LoginHandler definition must be registered
     * before doWork runs.
     */
    private val loginHandler: LoginHandler by inject()
    override suspend fun doWork(): Result {
        loginHandler.clearCredentials()
        Timber.d("Account deactivated")
        return Result.success()
    }

    companion object {
        const val TAG = "AccountDeactivateWorker"
    }
}
