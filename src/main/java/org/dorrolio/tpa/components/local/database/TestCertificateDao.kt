/*
 * Stores a user's test certificates and finds them by QR code, by test result id or all together.
 */
package org.dorrolio.tpa.components.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.dorrolio.tpa.components.local.test.LocalTestCertificate

@Dao
internal interface TestCertificateDao {
    /**
     * The qrCode argument is compared with the uniqueIdentifierID column; the result is null if
     * none matches.
     */
    @Query("SELECT * FROM test_certificates WHERE userId = :userId AND uniqueIdentifierID = :qrCode")
    suspend fun getTestCertificate(userId: String, qrCode: String): LocalTestCertificate?

    @Query("SELECT * FROM test_certificates WHERE userId = :userId AND testResultId = :testResultId")
    suspend fun getTestCertificateById(userId: String, testResultId: String): LocalTestCertificate?

    @Query("SELECT * FROM test_certificates WHERE userId = :userId")
    suspend fun getTestCertificates(userId: String): List<LocalTestCertificate>

    /**
     * Deletes all certificates of the user, not just one, and returns how many rows went.
     */
    @Query("DELETE FROM test_certificates WHERE test_certificates.userId = :userId")
    suspend fun deleteTestCertificate(userId: String): Int

    /**
     * Inserts the whole list and returns one rowId per item, in the same order; REPLACE overwrites
     * rows with clashing primary keys.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveTestCertificate(localTestCertificate: List<LocalTestCertificate>): List<Long>
}
