/*
 * Contract for scheduling a departure notification keyed by an id.
 */
package org.dorrolio.tpa.app.flights.usecase

interface FlightNotificationScheduler {
    fun setFlightNotificationSchedular(scheduledDepartureLocalDatetime: String,id:String)
}
