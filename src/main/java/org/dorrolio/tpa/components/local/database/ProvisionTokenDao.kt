/*
 * Reads and sets the provisioning token column of a user's iata_account row.
 */
package org.dorrolio.tpa.components.local.database

import androidx.room.Dao
import androidx.room.Query
import org.dorrolio.tpa.components.local.account.AccountDetails

@Dao
internal interface ProvisionTokenDao {
    /**
     * Only three columns are read into AccountDetails; the result is null when the user has no
     * row.
     */
    @Query("SELECT provisioningToken, usePushNotification, pushNotificationToken FROM iata_account WHERE userId = :userId")
    suspend fun getAccountDetails(userId: String): AccountDetails?

    @Query("UPDATE iata_account SET provisioningToken = :provisioningToken WHERE userId = :userId")
    suspend fun setProvisionToken(userId: String, provisioningToken: String): Int

    /**
     * Both updates return the number of rows changed, so 0 means the user has no row; nothing is
     * inserted.
     */
    @Query("UPDATE iata_account SET provisioningToken = NULL WHERE userId = :userId")
    suspend fun removeProvisionToken(userId: String): Int
}
