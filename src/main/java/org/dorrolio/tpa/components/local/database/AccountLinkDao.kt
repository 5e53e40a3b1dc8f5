/*
 * Room DAO that stores AccountLink rows, looks them up by the userId or associatedAccountId
 * column, and deletes them by accountName.
 */
package org.dorrolio.tpa.components.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.dorrolio.tpa.components.local.account.AccountLink

/**
 * AccountLinkDao is used to communicate with the local SQL for the account entities
 */
@Dao
interface AccountLinkDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAccountLink(accountLink: AccountLink): Long

    /**
     * The accountName argument is compared with the userId column, while getAccountLinkFromUserId
     * compares its userId argument with associatedAccountId.
     */
    @Query("SELECT * FROM AccountLink WHERE userId LIKE :accountName")
    suspend fun getAccountLink(accountName: String): AccountLink?

    @Query("SELECT * FROM AccountLink WHERE associatedAccountId LIKE :userId")
    suspend fun getAccountLinkFromUserId(userId: String): AccountLink?

    @Query("DELETE FROM AccountLink WHERE accountName LIKE :accountName")
    suspend fun deleteAccountLink(accountName: String): Int
}
