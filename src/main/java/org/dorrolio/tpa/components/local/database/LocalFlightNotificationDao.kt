/*
 * Saves and reads one flight notification per user and segment.
 */
package org.dorrolio.tpa.components.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.dorrolio.tpa.components.local.flight.LocalFlightNotification

@Dao
internal interface LocalFlightNotificationDao {
    /**
     * Parameters bind by name, not position, so segmentId fills the id column even though it comes
     * first.
     */
    @Query("SELECT * FROM local_flight_notification WHERE userId = :userId AND id = :segmentId")
    suspend fun get(segmentId: String, userId: String): LocalFlightNotification?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(localFlightNotification: LocalFlightNotification): Long
}
