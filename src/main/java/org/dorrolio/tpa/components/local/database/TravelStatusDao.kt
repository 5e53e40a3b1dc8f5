/*
 * Keeps travel status per user and journey, with the journey id stored as flightId.
 */
package org.dorrolio.tpa.components.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.dorrolio.tpa.components.local.oktotravelstatus.LocalTravelStatus

@Dao
internal interface TravelStatusDao {
    /**
     * The lookup narrows to one journey, but deleteTravelStatus clears every status of the user.
     */
    @Query("SELECT * FROM travel_status WHERE userId = :userId AND flightId = :journeyId")
    suspend fun getTravelStatusForAFlightWithId(userId: String, journeyId: String): LocalTravelStatus?

    @Query("DELETE FROM travel_status WHERE userId = :userId")
    suspend fun deleteTravelStatus(userId: String): Int

    /**
     * Returns the new rowId, replacing any row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveTravelStatus(localTravelStatus: LocalTravelStatus): Long
}
