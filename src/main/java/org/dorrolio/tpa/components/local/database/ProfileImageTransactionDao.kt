/*
 * Keeps a profile image transaction id per user: save it, read it back and clear it.
 */
package org.dorrolio.tpa.components.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.dorrolio.tpa.components.local.picture.ProfileImageTransaction

@Dao
internal interface ProfileImageTransactionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveTransaction(profileImageTransaction: ProfileImageTransaction)

    /**
     * Removes every row for the user, so getTransactionId then returns null.
     */
    @Query("DELETE FROM profile_image_transaction WHERE userId = :userId")
    suspend fun deleteTransaction(userId: String)

    /**
     * Null when no row exists; if several exist, Room takes the first returned row.
     */
    @Query("SELECT transactionID FROM profile_image_transaction WHERE userId = :userId")
    suspend fun getTransactionId(userId: String): String?
}
