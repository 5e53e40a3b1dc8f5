package org.dorrolio.tpa.app.normelia.usecase

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.dorrolio.tpa.app.normelia.worker.TestResultsWorker
import org.koin.core.component.inject

/**
 * Enqueues TestResultsWorker as unique work (a new request replaces a running one) and hands its
 * output Data to the callback once the work succeeds, while lifecycleOwner is active.
 */
class InitiateTestResultUseCaseImpl : InitiateTestResultUseCase {

    private val workManager: WorkManager by inject()

    override fun setAndObserveTestResults(
        testResultsCallbackSuccess: (Data) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        val request = OneTimeWorkRequest.Builder(TestResultsWorker::class.java)
            .addTag(TestResultsWorker.TAG)
            .build()
        workManager.enqueueUniqueWork(TestResultsWorker.UNIQUE_NAME, ExistingWorkPolicy.REPLACE, request)
        workManager.getWorkInfoByIdLiveData(request.id).observe(lifecycleOwner, Observer { info ->
            if (info?.state == WorkInfo.State.SUCCEEDED) testResultsCallbackSuccess(info.outputData)
        })
    }
}
