package org.dorrolio.tpa.components.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.dorrolio.tpa.components.local.documents.EncryptedPassport

/**
 * DocumentsDao is used to communicate with the local SQL for the documents entities
 */
@Dao
interface DocumentsDao {
    /**
     * Passport Encrypted
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveEncryptedPassport(encryptedPassport: EncryptedPassport)

    /**
     * Returns null when no passport is stored for userId. REPLACE on save keeps one row per key.
     */
    @Query("SELECT * FROM EncryptedPassport " +
            "WHERE userId LIKE :userId")
    suspend fun getEncryptedPassport(userId: String): EncryptedPassport?

    @Query("DELETE FROM EncryptedPassport WHERE userId LIKE :userId")
    suspend fun deleteEncryptedPassport(userId: String)
}
