/*
 * Stores and fetches per-user itinerary actions keyed by booking reference.
 */
package org.dorrolio.tpa.components.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.dorrolio.tpa.components.local.itinerariesactions.LocalItinerary

@Dao
internal interface ItinerariesActionsDao {
    /**
     * Returns the new rowId; REPLACE removes any row with the same primary key first.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveItinerariesActions(localItinerary: LocalItinerary): Long

    /**
     * Null when the user has no actions for that booking reference.
     */
    @Query("SELECT * FROM itinerary_actions WHERE userId=:userId AND bookingReference=:bookingRef")
    suspend fun getItineraryActionForBookingReference(
        userId: String,
        bookingRef: String
    ): LocalItinerary?
}
