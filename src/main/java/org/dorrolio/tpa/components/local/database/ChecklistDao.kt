/*
 * Room DAO that saves a LocalChecklist per insert, reads one by user and booking reference, and
 * deletes all of a user's checklists.
 */
package org.dorrolio.tpa.components.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.dorrolio.tpa.components.local.checklist.LocalChecklist

/**
 * ChecklistDao is used to communicate with the local SQL for the checklist entities
 */
@Dao
interface ChecklistDao {
    /**
     * LocalChecklist
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun setLocalChecklist(localChecklist: LocalChecklist): Long

    /**
     * Both filters use LIKE, so matching ignores ASCII case. SQLite table names are
     * case-insensitive, so localChecklist names the same table as LocalChecklist.
     */
    @Query("SELECT * FROM localChecklist " +
            "WHERE userId LIKE :userId AND bookingReference LIKE :bookingRef")
    suspend fun getLocalChecklist(userId: String, bookingRef: String): LocalChecklist

    @Query("DELETE FROM LocalChecklist WHERE userId LIKE :userId")
    suspend fun deleteAllLocalChecklist(userId: String): Int
}
