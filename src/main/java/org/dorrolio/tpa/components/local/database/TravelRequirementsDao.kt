/*
 * Keeps travel requirements per user and journey, with the journey id held in the flightId column.
 */
package org.dorrolio.tpa.components.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.dorrolio.tpa.components.local.travelrequirements.LocalTravelRequirements

@Dao
internal interface TravelRequirementsDao {
    /**
     * journeyId is matched against flightId; deleting with the same pair returns the number of
     * rows removed.
     */
    @Query("SELECT * FROM travel_requirements WHERE userId = :userId AND flightId = :journeyId")
    suspend fun getTravelRequirementsForADestinationWithId(userId: String, journeyId: String): LocalTravelRequirements?

    @Query("DELETE FROM travel_requirements WHERE userId = :userId AND flightId = :journeyId")
    suspend fun deleteTravelRequirements(userId: String, journeyId: String): Int

    /**
     * Returns the rowId; REPLACE swaps out a stored row that shares the primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveTravelRequirements(localTravelRequirements: LocalTravelRequirements): Long
}
