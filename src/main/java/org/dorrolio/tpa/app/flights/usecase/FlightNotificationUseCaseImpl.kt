/*
 * Hands flight notification creation to the lazily injected IataNotification, passing the caller's
 * context through unchanged.
 */
package org.dorrolio.tpa.app.flights.usecase

import android.content.Context
import org.dorrolio.tpa.app.firebase.IataNotification
import org.koin.core.component.inject

class FlightNotificationUseCaseImpl : FlightNotificationUseCase {
    private val iataNotification: IataNotification by inject()

    override fun createFlightsNotification(appContext: Context) {
        iataNotification.createFlightsNotification(appContext)
    }

}
