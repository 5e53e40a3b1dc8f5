/*
 * Saves, reads and deletes a user's local wallet row, and reads its spouseID column on its own.
 */
package org.dorrolio.tpa.components.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.dorrolio.tpa.components.local.normelia.LocalWallet

@Dao
internal interface WalletDao {
    /**
     * getSponseeId below returns null both when no row exists and when spouseID is null.
     */
    @Query("SELECT * FROM local_wallet WHERE userId = :userId")
    suspend fun getWallet(userId: String): LocalWallet?

    @Query("SELECT spouseID FROM local_wallet WHERE userId = :userId")
    suspend fun getSponseeId(userId: String): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveWallet(localWallet: LocalWallet): Long

    /**
     * Returns the number of rows removed, 0 if the user had none.
     */
    @Query("DELETE FROM local_wallet WHERE userId = :userId")
    suspend fun deleteWallet(userId: String): Int
}
