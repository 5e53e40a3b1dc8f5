/*
 * Room DAO that caches LocalCarrier rows: it saves them one at a time, reads one by carrier code
 * or all sorted by name, and clears them in one statement.
 */
package org.dorrolio.tpa.components.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.dorrolio.tpa.components.local.carriers.LocalCarrier

/**
 * CarriersDao is used to communicate with the local SQL for the carriers entities
 */
@Dao
interface CarriersDao {
    /**
     * LocalCarrier
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveCarrier(localCarrier: LocalCarrier): Long

    /**
     * Clears the whole table and returns the number of rows removed.
     */
    @Query("DELETE FROM LocalCarrier")
    suspend fun deleteAllCarriers(): Int

    @Query("SELECT * FROM LocalCarrier WHERE carrierCode LIKE :code")
    suspend fun getCarrier(code: String): LocalCarrier?

    @Query("SELECT * FROM LocalCarrier ORDER BY carrierName ASC")
    suspend fun getAllCarriers(): List<LocalCarrier>?
}
