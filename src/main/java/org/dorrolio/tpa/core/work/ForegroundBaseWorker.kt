/*
 * Gives coroutine-based WorkManager workers a common base that exposes the application context and
 * Koin dependency lookup.
 */
package org.dorrolio.tpa.core.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent

abstract class ForegroundBaseWorker(
    val appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent
