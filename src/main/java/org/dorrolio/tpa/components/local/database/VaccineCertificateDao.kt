/*
 * Stores a user's vaccine certificates and reads them singly by unique identifier or all together.
 */
package org.dorrolio.tpa.components.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.dorrolio.tpa.components.local.vaccine.LocalVaccineCertificate

@Dao
internal interface VaccineCertificateDao {
    /**
     * Null when no certificate has that identifier for the user.
     */
    @Query("SELECT * FROM vaccine_certificates WHERE userId = :userId AND uniqueIdentifierID = :uniqueIdentifierID")
    suspend fun getVaccineCertificate(
        userId: String,
        uniqueIdentifierID: String
    ): LocalVaccineCertificate?

    @Query("SELECT * FROM vaccine_certificates WHERE userId = :userId")
    suspend fun getVaccineCertificates(userId: String): List<LocalVaccineCertificate>?

    @Query("DELETE FROM vaccine_certificates WHERE userId = :userId")
    suspend fun deleteVaccineCertificate(userId: String): Int

    /**
     * Saves one certificate at a time and returns its rowId; deleteVaccineCertificate above clears
     * every certificate of the user and returns the count.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveVaccineCertificate(localVaccineCertificate: LocalVaccineCertificate): Long
}
