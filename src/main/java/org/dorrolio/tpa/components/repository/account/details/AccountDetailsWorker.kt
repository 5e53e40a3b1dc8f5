/*
 * Runs two account setup jobs as one WorkManager task and lets callers wait for their outcome. The
 * companion enqueues a network-constrained one-time request and keeps its id in a shared field.
 * startWork then launches two chains that each report to a JobsCompletion under their job index: a
 * push-notification fetch, and a wallet removal followed by provision-token and wallet fetches.
 * Each state change is published as progress data keyed by the job index as a string, and
 * waitForAccountDetailsWorker reads those entries back. The all-jobs-complete callback clears the
 * stored id, so later waits return success at once.
 */
package org.dorrolio.tpa.components.repository.account.details

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.normelia.provision.NormeliaProvisionTokenRepository
import org.dorrolio.tpa.components.repository.normelia.wallet.NormeliaWalletRepository
import org.dorrolio.tpa.components.repository.firebase.FirebaseRepository
import org.dorrolio.tpa.components.repository.onCompleteLaunch
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.components.repository.onSuccessPass
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.concurrent.SimpleRunnableExecutor
import org.dorrolio.tpa.core.job.CompletedJob
import org.dorrolio.tpa.core.job.JobsCompletion
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.core.usecase.AnalyticsLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

class AccountDetailsWorker(appContext: Context, workerParams: WorkerParameters) : ListenableWorker(appContext,
        workerParams), KoinComponent {

    companion object {
        /**
         * Id of the most recently enqueued request. It is null before any start and after the
         * all-jobs-complete callback, and while it is null waiting is skipped.
         */
        private var ID: UUID? = null
        /**
         * Each call enqueues a new request that needs a connected network and replaces ID, so only
         * the latest request is tracked.
         */
        fun start(): ListenableFuture<WorkInfo> {
            val context = KoinJavaComponent.get<Context>(Context::class.java)
            val constraints =
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val request =
                    OneTimeWorkRequest.Builder(AccountDetailsWorker::class.java).addTag(TAG).setConstraints(
                            constraints).build()
            val workerManager = WorkManager.getInstance(context)
            workerManager.enqueue(request)
            ID = request.id
            return workerManager.getWorkInfoById(request.id)
        }

        /**
         * Returns null when no request is tracked, which waitForAccountDetailsWorker treats as
         * nothing to wait for.
         */
        internal fun getCurrentWorker(): ListenableFuture<WorkInfo>? {
            return ID?.let { id ->
                val workerManager = WorkManager.getInstance(KoinJavaComponent.get<Context>(Context::class.java))
                return@let workerManager.getWorkInfoById(id)
            }
        }

        /**
         * Succeeds at once when waitForUpdate is false or no request is tracked. Otherwise it
         * suspends until the WorkInfo future's listener runs, then inspects the progress data. It
         * succeeds if both job entries are finished, or if the entry named progressName is
         * finished, and otherwise returns a worker error. For example, progressName "1" with entry
         * "1" SUCCEEDED and entry "0" RUNNING succeeds.
         */
        suspend fun waitForAccountDetailsWorker(
                waitForUpdate: Boolean,
                progressName: String
        ): Either<RuntimeFailure, Unit> {
            if (!waitForUpdate || ID == null) return Either.Success(Unit)
            return createContextualSuspend { _, continuation ->
                getCurrentWorker()?.let { future ->
                    future.addListener(Runnable {
                        try {
                            // The listener runs only after the future has completed, so this get
                            // does not wait out the timeout. Any exception, including one from
                            // valueOf on an unknown state name, falls through to the catch below.
                            val info = future.get(2, TimeUnit.MINUTES)
                            val progress = info.progress
                            val pushNotificationWorkState =
                                    progress.getString(JOB_PUSH_NOTIFICATION.toString())?.let {
                                        WorkInfo.State.valueOf(it)
                                    }
                            val walletWorkState =
                                    progress.getString(JOB_WALLET_AND_PROVISION_TOKEN.toString())?.let {
                                        WorkInfo.State.valueOf(it)
                                    }
                            when {
                                // A finished state may be SUCCEEDED, FAILED or CANCELLED, so two
                                // failed jobs still resume with success here.
                                pushNotificationWorkState?.isFinished == true && walletWorkState?.isFinished == true -> {
                                    continuation.resume(Either.Success(Unit))
                                }
                                // progressName is matched against the progress keys, which are the
                                // job constants written as strings, such as "0" or "1".
                                progress.getString(progressName)?.let { WorkInfo.State.valueOf(it) }?.isFinished == true -> {
                                    continuation.resume(Either.Success(Unit))
                                }
                                else -> {
                                    continuation.resume(RepoErrorConstants.workerError(
                                            "Account details jobs have not finished", Exception()))
                                }
                            }
                        } catch (e: Exception) {
                            continuation.resume(RepoErrorConstants.workerError(
                                    e.localizedMessage, Exception()))
                        }
                    }, SimpleRunnableExecutor())
                } ?: continuation.resume(Either.Success(Unit))
            }
        }

        private const val TAG = "AccountDetailsWorker"
        /**
         * These values serve as JobsCompletion indices and, converted to strings, as the keys of
         * the progress data.
         */
        const val JOB_PUSH_NOTIFICATION = 0
        const val JOB_WALLET_AND_PROVISION_TOKEN = 1
    }

    /**
     * Repositories are resolved lazily through Koin the first time each one is used.
     */
    private val normeliaProvisionTokenRepo: NormeliaProvisionTokenRepository by inject()
    private val firebaseRepo: FirebaseRepository by inject()
    private val normeliaWalletRepo: NormeliaWalletRepository by inject()

    override fun startWork(): ListenableFuture<Result> {
        return CallbackToFutureAdapter.getFuture { completer ->
            val states = mutableMapOf<Int, WorkInfo.State>()
            // Publishes both entries as ENQUEUED before any job starts.
            setJobProgress(states)

            // Expects two jobs. Each result is recorded as SUCCEEDED or FAILED under its index and
            // the progress is republished.
            val jobCompletion =
                    JobsCompletion(2, { i, job: CompletedJob ->
                        synchronized(states) {
                            states[i] = getWorkerInfoState(job)
                            setJobProgress(states)
                        }
                    }, onAllJobsComplete@{ completedJobs ->
                        ID = null
                        // The work succeeds only if every job succeeded. Otherwise the number of
                        // failed jobs is logged and the work fails with empty output data.
                        if (completedJobs.values.all { it.isSuccessful }) {
                            completer.set(Result.success(Data.EMPTY))
                            return@onAllJobsComplete
                        }
                        val failures = completedJobs.filter { !it.value.isSuccessful }
                        AnalyticsLogger.logMessage("onAllJobsComplete callback with failures of size ${failures.size}")
                        GlobalScope.launch {
                            completer.set(Result.failure(Data.Builder().build()))
                        }
                    })

            // Marks both jobs RUNNING before launching them, so no finished state is overwritten.
            states[JOB_PUSH_NOTIFICATION] = WorkInfo.State.RUNNING
            states[JOB_WALLET_AND_PROVISION_TOKEN] = WorkInfo.State.RUNNING
            setJobProgress(states)

            // The wallet chain is started first, but each helper launches its own child coroutine,
            // so both chains run concurrently.
            GlobalScope.launch {
                initiateNewWalletAndProvisionalToken(this, jobCompletion)
                initiateNewPushNotification(this, jobCompletion)
            }
        }
    }

    /**
     * Both keys are written on every call, so every progress snapshot holds an entry for each job.
     */
    private fun setJobProgress(states: Map<Int, WorkInfo.State>) {
        val dataBuilder = Data.Builder()
        with(getWorkInfo(JOB_PUSH_NOTIFICATION, states[JOB_PUSH_NOTIFICATION])) {
            dataBuilder.putString(first, second)
        }
        with(getWorkInfo(JOB_WALLET_AND_PROVISION_TOKEN, states[JOB_WALLET_AND_PROVISION_TOKEN])) {
            dataBuilder.putString(first, second)
        }
        setProgressAsync(dataBuilder.build())
    }

    // Progress entry keyed by the job id, defaulting to ENQUEUED while no state is known.
    private fun getWorkInfo(jobId: Int, state: WorkInfo.State?): Pair<String, String> {
        val id = jobId.toString()
        // For example, job 1 with a null state yields the pair "1" to "ENQUEUED".
        return id to (state ?: WorkInfo.State.ENQUEUED).name
    }

    private fun getWorkerInfoState(job: CompletedJob): WorkInfo.State {
        // The outcome is reduced to one of two terminal states, so a job's entry is never
        // CANCELLED.
        return if (job.isSuccessful) WorkInfo.State.SUCCEEDED else WorkInfo.State.FAILED
    }

    private fun initiateNewPushNotification(scope: CoroutineScope, jobCompletion: JobsCompletion) {
        scope.launch {
            // Whether the fetch fails or succeeds, its result is passed to jobCompletion under
            // JOB_PUSH_NOTIFICATION.
            firebaseRepo.get(false)
                    .onFailurePass(JOB_PUSH_NOTIFICATION, jobCompletion)
                    .onSuccessPass(JOB_PUSH_NOTIFICATION, jobCompletion)
        }
    }

    private fun initiateNewWalletAndProvisionalToken(
            scope: CoroutineScope,
            jobCompletion: JobsCompletion
    ) {
        scope.launch {
            // The provision-token fetch runs in the block launched after the wallet removal. The
            // wallet fetch runs only in the token fetch's success block, so a token failure is
            // reported under JOB_WALLET_AND_PROVISION_TOKEN and the wallet fetch is skipped.
            normeliaWalletRepo.remove().onCompleteLaunch(this) {
                normeliaProvisionTokenRepo.get(false).onFailurePass(JOB_WALLET_AND_PROVISION_TOKEN,
                        jobCompletion).onSuccessLaunch(this) {
                    normeliaWalletRepo.get(false).onFailurePass(JOB_WALLET_AND_PROVISION_TOKEN,
                            jobCompletion).onSuccessPass(JOB_WALLET_AND_PROVISION_TOKEN,
                            jobCompletion)
                }
            }
        }
    }
}
