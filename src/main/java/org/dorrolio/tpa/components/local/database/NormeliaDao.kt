/*
 * Room DAO, internal to the module, for three kinds of Normelia records: connections, proof
 * requests and credential offers, each scoped by userId. Rows are written with REPLACE inserts or
 * updates. They are read back by user, by message or connection id, or with status and type
 * exclusions passed as varargs that Room expands into a NOT IN list. Overloaded getters differ
 * only in their parameters, so the arguments a caller passes decide which query runs.
 */
package org.dorrolio.tpa.components.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import org.dorrolio.tpa.components.local.normelia.LocalConnection
import org.dorrolio.tpa.components.local.normelia.LocalCredentialOffer
import org.dorrolio.tpa.components.local.normelia.LocalProofRequest

/**
 * NormeliaDao is used to communicate with the local SQL for the normelia entities
 */
@Dao
internal interface NormeliaDao {
    /**
     * LocalConnection
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveConnection(connection: LocalConnection)

    /**
     * Returns a user's connections oldest first, and an empty list rather than null when there are
     * none.
     */
    @Query("SELECT * FROM LocalConnection " +
            "WHERE userId LIKE :userId " +
            "ORDER BY createdAt ASC")
    suspend fun getConnections(userId: String): List<LocalConnection>

    /**
     * Picks the newest connection for the pairwise DID whose status is not one of the given
     * values; LIMIT 1 makes the result null when none qualify.
     */
    @Query("SELECT * FROM LocalConnection " +
            "WHERE pairwiseDID LIKE :pwDid AND connectionStatus NOT IN(:not) " +
            "ORDER BY createdAt DESC LIMIT 1")
    suspend fun getConnection(
        pwDid: String,
        vararg not: String
    ) : LocalConnection?

    @Query("SELECT * FROM LocalConnection WHERE connectionId LIKE :connectionId")
    suspend fun getConnection(connectionId: String) : LocalConnection?

    /**
     * LocalProofRequest
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveProofRequest(localProofRequest: LocalProofRequest)

    /**
     * Finds the stored row by primary key; an object that has no stored row is not inserted.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateProofRequest(localProofRequest: LocalProofRequest)

    /**
     * Filters on credentialOfferStatus with the fixed text 'ACCEPTED', compared by LIKE without
     * regard to ASCII case.
     */
    @Query("SELECT * FROM LocalProofRequest " +
            "WHERE userId LIKE :userId AND credentialOfferStatus LIKE 'ACCEPTED'")
    suspend fun getAcceptedProofRequests(userId: String): List<LocalProofRequest>

    @Query("SELECT * FROM LocalProofRequest WHERE messageId LIKE :messageId")
    suspend fun getProofRequest(messageId: String): LocalProofRequest?


    /**
     * LocalCredentialOffer
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveCredentials(localCredentialOffer: LocalCredentialOffer)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateCredentialOffer(localCredentialOffer: LocalCredentialOffer)

    /**
     * Returns a user's offers newest issuedAt first, as an empty list when there are none.
     */
    @Query("SELECT * FROM LocalCredentialOffer " +
            "WHERE userId LIKE :userId ORDER BY issuedAt DESC")
    suspend fun getCredentials(userId: String): List<LocalCredentialOffer>

    /**
     * The extra messageId filter narrows the same ordered list, usually to the offers from one
     * message.
     */
    @Query("SELECT * FROM LocalCredentialOffer " +
            "WHERE userId LIKE :userId AND messageId LIKE :messageId ORDER BY issuedAt DESC")
    suspend fun getCredentials(
        userId: String,
        messageId: String
    ) : List<LocalCredentialOffer>

    /**
     * Orders by newest redemptionDate first and leaves out every credential type passed in not.
     */
    @Query("SELECT * FROM LocalCredentialOffer " +
            "WHERE userId LIKE :userId AND credentialType NOT IN(:not) " +
            "ORDER BY redemptionDate DESC")
    suspend fun getAllTestCredentials(
        userId: String,
        vararg not: String
    ) : List<LocalCredentialOffer>?
}
