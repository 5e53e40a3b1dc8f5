/*
 * Use case contract for posting the flights notification with a context.
 */
package org.dorrolio.tpa.app.flights.usecase

import android.content.Context
import org.dorrolio.tpa.app.usecase.BaseUseCase

interface FlightNotificationUseCase : BaseUseCase {
    fun createFlightsNotification(appContext: Context)
}
