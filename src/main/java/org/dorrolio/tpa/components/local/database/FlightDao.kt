/*
 * Reads a user's flight itineraries and narrows them in memory: the journey filter, the segment
 * lookup and the test-result match all call getFlightItineraries and filter that list in Kotlin
 * rather than in SQL. Writes go through Room insert and update with REPLACE on conflict.
 */
package org.dorrolio.tpa.components.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction
import androidx.room.Update
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import org.dorrolio.tpa.components.local.flight.Flight
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern.LOCAL_ISO_DATE_TIME
import org.dorrolio.tpa.core.datetime.DateTimePattern.LONG
import org.dorrolio.tpa.core.extensions.toEpochMilli

@Dao
internal interface FlightDao {

    @Transaction
    suspend fun getAllFlightItineraries(): List<FlightItinerary>

    @Transaction
    suspend fun getFlightItineraries(userId: String): List<FlightItinerary>

    @Transaction
    suspend fun getFlightItinerariesForJourneys(
        userId: String,
        journeyIds: List<String>
    ): List<FlightItinerary> {
        // Keeps an itinerary when any segment's journey id is in journeyIds; a null journey never
        // matches, and an empty journeyIds yields an empty list.
        return getFlightItineraries(userId).filter { itinerary ->
            itinerary.flightList.any { flight ->
                journeyIds.any { flight.journey?.id == it }
            }
        }
    }

    @Transaction
    suspend fun getFlightItinerary(userId: String, bookingRef: String): FlightItinerary?

    @Transaction
    suspend fun getFlightSegment(userId: String, segmentId: String): List<Flight> {
        // Empty when no segment has that id; holds several entries if the id appears in more than
        // one itinerary.
        return getFlightItineraries(userId)
            .flatMap { it.flightList }
            .filter { it.id == segmentId }
    }

    // Earliest-departing itinerary having a segment whose departure lies fewer than
    // DAYS_RESULTS_ARE_VALID days before the test date.
    suspend fun getTestResultFlight(userId: String, testTakenDate: String): FlightItinerary? {
        val flightItinerary = getFlightItineraries(userId)
            .sortedBy {
                // Sort key is the first segment's departure in epoch milliseconds, so an itinerary
                // with no segments makes first() throw.
                val formatter =
                    DateTimeConverter().from(LOCAL_ISO_DATE_TIME).to(LONG)
                formatter.convertToDate(
                    it.flightList.first().airports.originDeparture.scheduledDepartureLocalDatetime,
                    OffsetDateTime.now()
                )
                    .toEpochMilli()
            }.firstOrNull {
                it.flightList.any { flight ->
                    val formatter =
                        DateTimeConverter().from(LOCAL_ISO_DATE_TIME)
                            .to(LONG)
                    val segmentDepartureDate = formatter.convertToDate(
                        flight.airports.originDeparture.scheduledDepartureLocalDatetime,
                        OffsetDateTime.now()
                    )
                    val testResultDate = formatter.convertToDate(
                        testTakenDate,
                        OffsetDateTime.now()
                    )
                    // until counts days from departure to test date: with departure on day 10, a
                    // test on day 8 gives -2 and a test on day 12 gives 2, both under 3 and
                    // matching, while a test on day 13 gives 3 and fails.
                    segmentDepartureDate.until(
                        testResultDate,
                        ChronoUnit.DAYS
                    ) < DAYS_RESULTS_ARE_VALID
                }
            } ?: return null
        return flightItinerary
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveFlightItinerary(flightItinerary: FlightItinerary)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateFlightItinerary(flightItinerary: FlightItinerary)

    private companion object {
        // Equals 3, compared with the Long day count from until.
        private val DAYS_RESULTS_ARE_VALID = TimeUnit.DAYS.toDays(3)
    }
}
