/*
 * Room DAO that reads an AccountInformation row by userId and updates three of its columns in
 * place.
 */
package org.dorrolio.tpa.components.local.database

import androidx.room.Dao
import androidx.room.Query
import org.dorrolio.tpa.components.local.account.AccountInformation

@Dao
interface AccountInformationDao {
    /**
     * AccountInformation
     */
    @Query("UPDATE AccountInformation SET hasGivenBiometricConsent = :hasGivenBiometricConsent, " +
            "pushNotificationToken = :pushNotificationToken, " +
            "normeliaProvisioningToken = :normeliaProvisioningToken WHERE userId LIKE :userId")
    /**
     * Only changes an existing row and never inserts one. The returned count is 0 when no row
     * matches userId, and null tokens are written as SQL NULL.
     */
    suspend fun updateAccountInformation(
        userId: String,
        hasGivenBiometricConsent: Boolean,
        pushNotificationToken: String?,
        normeliaProvisioningToken: String?
    ) : Int

    @Query("SELECT * FROM AccountInformation WHERE userId LIKE :userId")
    suspend fun getAccountInformation(userId: String): AccountInformation?
}
