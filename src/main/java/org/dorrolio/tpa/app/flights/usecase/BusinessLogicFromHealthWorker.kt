/*
 * A WorkManager worker that, when run, posts the new health document notification through the
 * injected IataNotification and then reports success; TAG names it for callers.
 */
package org.dorrolio.tpa.app.flights.usecase

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import org.dorrolio.tpa.app.firebase.IataNotification
import org.dorrolio.tpa.core.work.ForegroundBaseWorker
import org.koin.core.component.inject

class BusinessLogicFromHealthWorker(appContext: Context, workerParams: WorkerParameters) :
    ForegroundBaseWorker(appContext, workerParams) {
    private val iataNotification: IataNotification by inject()

    override suspend fun doWork(): ListenableWorker.Result {
        // appContext comes from the foreground base worker, and an exception thrown here leaves
        // doWork before success is returned.
        iataNotification.createNewHealthDocumentAddedNotification(appContext)
        return ListenableWorker.Result.success()
    }

    companion object {
        const val TAG = "BusinessLogicFromHealthWorker"
    }
}
