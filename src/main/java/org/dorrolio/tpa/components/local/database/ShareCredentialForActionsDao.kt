/*
 * Keeps per-user share-credential records for itinerary actions, which can be read all at once or
 * by tableId.
 */
package org.dorrolio.tpa.components.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.dorrolio.tpa.components.local.itinerariesactions.LocalShareCredentialInfo

@Dao
internal interface ShareCredentialForActionsDao {
    /**
     * No matching rows give an empty list rather than null.
     */
    @Query("SELECT * FROM share_credential_for_action WHERE userId = :userId")
    suspend fun getLocalShareCredentialInfos(userId: String): List<LocalShareCredentialInfo>

    /**
     * Null when no record matches both userId and tableId; saves replace any row on a primary key
     * conflict.
     */
    @Query("SELECT * FROM share_credential_for_action WHERE userId = :userId AND tableId = :tableId")
    suspend fun getLocalShareCredentialInfo(userId: String, tableId: String): LocalShareCredentialInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveLocalShareCredentialInfos(localShareCredentialInfo: LocalShareCredentialInfo): Long
}
