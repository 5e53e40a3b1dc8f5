/*
 * Reads a user's account token columns and sets the push notification token.
 */
package org.dorrolio.tpa.components.local.database

import androidx.room.Dao
import androidx.room.Query
import org.dorrolio.tpa.components.local.account.AccountDetails

@Dao
internal interface PushNotificationDao {
    /**
     * The same three-column read as ProvisionTokenDao; null when no row matches userId.
     */
    @Query("SELECT provisioningToken, usePushNotification, pushNotificationToken FROM iata_account WHERE userId = :userId")
    suspend fun getAccountDetails(userId: String): AccountDetails?

    @Query("UPDATE iata_account SET pushNotificationToken = :pushNotification WHERE userId = :userId")
    suspend fun setPushNotification(userId: String, pushNotification: String): Int
}
