/*
 * Room DAO for a user's AccountDetails and EncryptedAccountCredentials rows, both keyed by userId,
 * with one transactional method that removes both for a user.
 */
package org.dorrolio.tpa.components.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import org.dorrolio.tpa.components.local.account.AccountDetails
import org.dorrolio.tpa.components.local.account.EncryptedAccountCredentials

/**
 * AccountDao is used to communicate with the local SQL for the account entities
 */
@Dao
interface AccountDao {
    /**
     * REPLACE deletes any row that clashes on a unique key before inserting, and the returned Long
     * is the new row ID.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAccountDetails(accountDetails: AccountDetails): Long

    /**
     * LIKE matches ASCII letters without regard to case, and % or _ inside userId act as
     * wildcards.
     */
    @Query("SELECT * FROM AccountDetails WHERE userId LIKE :userId")
    suspend fun getAccountDetails(userId: String): AccountDetails?

    @Query("DELETE FROM AccountDetails WHERE userId LIKE :userId")
    suspend fun deleteAccountDetails(userId: String): Int

    /**
     * Account Credentials Encrypted
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveEncryptedAccountCredentials(
        encryptedAccountCredentials: EncryptedAccountCredentials
    )

    @Query("SELECT * FROM EncryptedAccountCredentials " +
            "WHERE userId LIKE :userId")
    suspend fun getEncryptedAccountCredentials(userId: String): EncryptedAccountCredentials?

    @Query("DELETE FROM EncryptedAccountCredentials WHERE userId LIKE :userId")
    suspend fun deleteEncryptedAccountCredentials(userId: String)


    /**
     * Room runs this body in a single transaction, so both deletes commit together or roll back
     * together.
     */
    @Transaction
    suspend fun deleteUserAccountById(userId: String?) {
        // A null id returns without touching either table.
        userId ?: return

        deleteAccountDetails(userId)
        deleteEncryptedAccountCredentials(userId)
    }
}
