/*
 * Refreshes flights for one segment and then builds the flights notification as a background
 * WorkManager job. Both use cases are resolved through Koin, and the notification is created only
 * after the refresh call returns.
 */
package org.dorrolio.tpa.app.flights.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import org.dorrolio.tpa.app.flights.usecase.FlightNotificationUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Worker class to update and display the current segment flights.
 */
class FlightsNotificationWorker(
    val appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {
    private val flightNotificationUseCase: FlightNotificationUseCase by inject()
    private val refreshFlightsUseCase: RefreshFlightsUseCase by inject()

    override suspend fun doWork(): ListenableWorker.Result {
        // Null when the input data lacks this key; the value is passed on as is.
        val segmentId = inputData.getString(KEY_SEGMENT_ID)
        refreshFlightsUseCase.updateFlights(
            segmentId = segmentId
        )
        flightNotificationUseCase.createFlightsNotification(appContext)
        // Success is reported whenever both calls return without throwing.
        return ListenableWorker.Result.success()
    }

    companion object {
        /**
         * The key under which the segment id must be put in the worker's input data.
         */
        const val KEY_SEGMENT_ID = "KEY_SEGMENT_ID"
    }
}
