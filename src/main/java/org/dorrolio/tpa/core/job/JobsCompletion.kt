/*
 * Collects the results of a fixed number of jobs by id. Each result runs an optional per-job
 * callback. When the last result arrives, a final callback gets the whole map. Anyone suspended in
 * waitForCompletions is then resumed.
 */
package org.dorrolio.tpa.core.job

import kotlinx.coroutines.CompletableDeferred
import org.dorrolio.tpa.core.BuildConfig

class JobsCompletion(
    private val size: Int,
    private val onJobComplete: ((Int, CompletedJob) -> Unit)? = null,
    private val onAllJobsComplete: (Map<Int, CompletedJob>) -> Unit = {}
) {
    private val map = mutableMapOf<Int, CompletedJob>()
    private val allCompleted = CompletableDeferred<Unit>()

    /**
     * Suspends until every job has completed.
     */
    suspend fun waitForCompletions() = allCompleted.await()

    // Jobs complete on different threads, so the map is written under this object's lock.
    @Synchronized
    fun complete(id: Int, job: CompletedJob) {
        // Duplicate ids and surplus completions are rejected only outside release builds. In
        // release builds a repeated id overwrites its entry without growing the map, so the final
        // callback may never fire.
        if (BuildConfig.BUILD_TYPE != BUILD_TYPE_RELEASE) {
            check(!map.containsKey(id)) {
                "Job already completed"
            }

            check(!(map.size >= size)) {
                "All jobs already completed"
            }
        }

        map[id] = job
        onJobComplete?.invoke(id, job)

        if (map.size == size) {
            onAllJobsComplete(map)
            allCompleted.complete(Unit)
        }
    }

    companion object {
        const val BUILD_TYPE_RELEASE = "release"
    }
}
