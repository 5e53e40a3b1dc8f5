/*
 * Adds journey data to stored flight itineraries that lack it, by fetching fresh itineraries and
 * saving the ones that match. doWork reads every itinerary from FlightDao and keeps those whose
 * first flight has a null journey. For each one, it builds a query from that flight's operating
 * carrier code, scheduled local departure time and the booking reference, then fetches with the
 * itinerary's userId. A match by booking reference first goes through migrateOkToTravelStatus and
 * is then saved. A SharedPreferences flag is cleared only when no fetch fails.
 */
package org.dorrolio.tpa.app.flights.worker

import android.content.Context
import android.content.SharedPreferences
import androidx.work.WorkerParameters
import org.dorrolio.tpa.app.flights.usecase.TravelStatusFetcherUseCase
import org.dorrolio.tpa.app.usecase.flights.GetFlightsUseCase
import org.dorrolio.tpa.components.local.database.FlightDao
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.flights.airlines.model.GetFlightsQuery
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.core.work.ForegroundBaseWorker
import org.koin.core.component.inject

class FlightsMigrateToJourneysWorkerForeground(
  appContext: Context,
  workerParams: WorkerParameters
) : ForegroundBaseWorker(appContext, workerParams) {

  companion object {
    /**
     * SharedPreferences boolean key that doWork sets to false after a run in which every fetch
     * succeeded.
     */
    const val DOES_FLIGHTS_NEED_MIGRATING = "DOES_FLIGHTS_NEED_MIGRATING_VERSION_1"
    const val TAG = "FlightsMigrateToJourneysWorker"
  }

  private val getFlightsUseCase: GetFlightsUseCase by inject()
  internal val flightDao: FlightDao by inject()
  private val preferences: SharedPreferences by inject()
  private val travelStatusFetcherUseCase: TravelStatusFetcherUseCase by inject()

  override suspend fun doWork(): Result {
    // Only a failed fetch turns this false, so a successful fetch that returns no matching booking
    // reference still counts as success.
    var allSuccess = true
    //Get flights without journey data from the local database
    val flightItineraries = flightDao.getAllFlightItineraries().filter { flightItinerary ->
      flightItinerary.flightList.first().journey == null
    }
    flightItineraries.forEach { flightItinerary ->
      //Flight Query
      val getFlightsQuery = GetFlightsQuery(
          flightItinerary.flightList.first().carriers.operating.code,
          flightItinerary.flightList.first().airports.originDeparture.scheduledDepartureLocalDatetime,
          flightItinerary.bookingRef)
      //Add journey data to entry
      var item: FlightItinerary? = null
      getFlightsUseCase.getFlights(getFlightsQuery, flightItinerary.userId)
          .onSuccess {
            // The matching itinerary is saved below, before doWork goes on to clear the flag.
            item = it.find { fi -> fi.bookingRef.equals(flightItinerary.bookingRef) }
          }
          .onFailure {
            allSuccess = false
          }
      // Nothing is saved when the fetch failed or when no result shares the booking reference.
      item?.let { found ->
        migrateOkToTravelStatus(found)
        flightDao.saveFlightItinerary(found)
      }
    }
    // If any fetch failed, the flag is left as it was, yet the worker still reports success.
    if (allSuccess) {
      preferences.edit().putBoolean(DOES_FLIGHTS_NEED_MIGRATING, false).apply()
    }
    return Result.success()
  }

  /**
   * Passes the itinerary's flight list to the travel status use case and returns that use case's
   * Either unchanged.
   */
  internal suspend fun migrateOkToTravelStatus(flightItinerary: FlightItinerary): Either<RuntimeFailure, Any> {
    return travelStatusFetcherUseCase.getOkToTravelStatusInfo(
        flightItinerary.flightList
    )
  }
}
