/*
 * Schedules a one-shot FlightsNotificationWorker to run a configured number of hours before a
 * flight's local departure time. The call returns at once, and the work happens in a GlobalScope
 * coroutine. That coroutine reads the lead time from the Firebase config repository and checks it
 * with isOverCertainTime. It then computes the delay and enqueues unique work named by the id,
 * passing the id as input data.
 */
package org.dorrolio.tpa.app.flights.usecase

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.time.OffsetDateTime
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.flights.worker.FlightsNotificationWorker
import org.dorrolio.tpa.components.repository.firebase.FirebaseConfigRepository
import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern
import org.dorrolio.tpa.core.extensions.toEpochMilli
import org.dorrolio.tpa.core.usecase.isOverCertainTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FlightNotificationSchedulerImpl : FlightNotificationScheduler,  KoinComponent {

    private lateinit var workManager: WorkManager
    private val context: Context by inject()
    private val firebaseConfigRepository: FirebaseConfigRepository by inject()
    override fun setFlightNotificationSchedular(scheduledDepartureLocalDatetime: String,id:String) {
        GlobalScope.launch {
            workManager = WorkManager.getInstance(context)

            // The remote value is in hours; for example 3 becomes 180 minutes through
            // hoursToMinutes.
            val localPushTime = firebaseConfigRepository.getLocalPushTime().toInt()
            val devicePushTimeInMinutes = localPushTime.hoursToMinutes()
            if (isOverCertainTime(scheduledDepartureLocalDatetime,devicePushTimeInMinutes))
            {
                val datetimeDepartureConverter =
                    DateTimeConverter().from(DateTimePattern.LOCAL_ISO_DATE_TIME).to(DateTimePattern.LONG).convertToDate(scheduledDepartureLocalDatetime, OffsetDateTime.now())
                        .minusMinutes(devicePushTimeInMinutes.toLong())
                // The delay is the trigger time minus now: a departure at 18:00, now at 12:00 and
                // a 180-minute lead give 15:00, so 3 hours or 10,800,000 ms.
                val diff = datetimeDepartureConverter.toEpochMilli() - OffsetDateTime.now().toEpochMilli()

                val data = Data.Builder().also { it.putString("KEY_SEGMENT_ID", id) }.build()

                val myWorkRequest =
                    OneTimeWorkRequest.Builder(FlightsNotificationWorker::class.java)
                        .setInputData(data)
                        .setInitialDelay(diff, TimeUnit.MILLISECONDS)
                        .build()
                // With KEEP, a pending request already queued under the same id stays and this one
                // is dropped, so repeated calls do not stack notifications.
                workManager.enqueueUniqueWork(
                    id,
                    ExistingWorkPolicy.KEEP,
                    myWorkRequest
                )
            }
        }
    }

    /**
     * Returns the Int param in minutes
     */
    private fun Int.hoursToMinutes() = this * MINUTES_IN_ONE_HOUR

    companion object {
        private val MINUTES_IN_ONE_HOUR = TimeUnit.HOURS.toMinutes(1).toInt()
    }
}
