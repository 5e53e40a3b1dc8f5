/*
 * Builds the failure values that repository code returns: each factory wraps a caught exception in
 * Either.Failure holding a RuntimeFailure with a fixed numeric code and either a fixed description
 * or a caller-supplied message. Most factories route through repoError, which marks the failure as
 * non-network, while networkError and regularError set the network flag to true. Two nested data
 * classes carry extra payload, an IV byte array or a list of field errors, and override equals and
 * hashCode so that payload is compared by content. The code constants are public so callers can
 * match on them, while most descriptions stay private.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.contactless.base.IataApiError
import org.dorrolio.tpa.core.models.RuntimeFailure

object RepoErrorConstants {
    // repository error codes
    const val SQL_NO_ENTRY_FOUND = 800
    /**
     * Unlike the other descriptions, this one is public, so code outside this object can reuse the
     * text.
     */
    const val SQL_NO_ENTRY_FOUND_DESCRIPTION =
        "The entity you queried for was not found in the database."
    const val MOSHI_JSON_DATA_EXCEPTION = 803
    private const val MOSHI_JSON_DATA_EXCEPTION_DESCRIPTION =
        "Moshi could not successfully convert the json object."
    const val ACCOUNT_NOT_ACTIVE = 801
    private const val ACCOUNT_NOT_ACTIVE_DESCRIPTION =
        "There is no account currently active."
    const val RECURSIVE_API_CALL_TIME_OUT = 804
    private const val RECURSIVE_API_CALL_TIME_OUT_DESCRIPTION =
        "The recursive api call has timed out."
    const val SQL_INSERT_ENTRY_ERROR = 805
    private const val SQL_INSERT_ENTRY_ERROR_DESCRIPTION =
        "The entity you tried to insert could not be inserted."
    const val SQL_DELETE_ENTRY_ERROR = 806
    private const val SQL_DELETE_ENTRY_ERROR_DESCRIPTION =
        "The entity you tried to delete could not be deleted."
    const val REMOTE_CONFIG_NO_ENTRY_FOUND = 807
    private const val REMOTE_CONFIG_NO_ENTRY_FOUND_DESCRIPTION =
        "The entity you queried for was not found in the firebase remote config."
    const val REMOTE_DATA_RECEIVED_ERROR = 808
    private const val REMOTE_DATA_RECEIVED_ERROR_DESCRIPTION =
        "Data returned by remote storage, contained an error."
    const val FIREBASE_UNABLE_TO_RETRIEVE_TOKEN = 809
    private const val FIREBASE_UNABLE_TO_RETRIEVE_TOKEN_DESCRIPTION =
        "Unknown Firebase error."
    const val SQL_UPDATE_ENTRY_ERROR = 810
    private const val SQL_UPDATE_ENTRY_ERROR_DESCRIPTION =
        "No entities could be updated."
    const val ACCOUNT_AUTHENTICATION_NEEDED = 811
    private const val ACCOUNT_AUTHENTICATION_NEEDED_DESCRIPTION =
        "User needs to authenticate."
    const val CIPHER_ERROR = 812
    private const val CIPHER_ERROR_DESCRIPTION =
        "Cipher has an unknown error."
    const val VALIDATION_MAPPER_ERROR = 813
    private const val VALIDATION_MAPPER_ERROR_DESCRIPTION =
        "Invalid fields in Network Response."
    const val AUTH_MIGRATION_ERROR = 814
    /**
     * Paired with AUTH_MIGRATION_ERROR in authMigrationError, despite the shorter name.
     */
    private const val AUTH_ERROR_DESCRIPTION =
        "User needs to be migrated to new itpauth"
    const val LOCAL_DATA_RECEIVED_ERROR = 815
    private const val LOCAL_DATA_RECEIVED_ERROR_DESCRIPTION =
        "Data returned by local storage, contained an error."
    /**
     * WORKER_ERROR and REGULAR_ERROR have no fixed description; their factories take the caller's
     * message and fall back to an empty string when it is null.
     */
    const val WORKER_ERROR = 816
    const val REGULAR_ERROR = 817
    const val BAD_REQUEST_ERROR = 818
    private const val BAD_REQUEST_ERROR_ERROR_DESCRIPTION =
        "Bad request."


    fun localDataReceivedError(e: Exception) = repoError(
        LOCAL_DATA_RECEIVED_ERROR,
        LOCAL_DATA_RECEIVED_ERROR_DESCRIPTION,
        e
    )

    fun remoteDataReceivedError(e: Exception) = repoError(
        REMOTE_DATA_RECEIVED_ERROR,
        REMOTE_DATA_RECEIVED_ERROR_DESCRIPTION,
        e
    )

    fun firebaseRemoteConfigFetchError(e: Exception) = repoError(
        REMOTE_CONFIG_NO_ENTRY_FOUND,
        REMOTE_CONFIG_NO_ENTRY_FOUND_DESCRIPTION,
        e
    )

    fun sqlDeleteEntryError(e: Exception) = repoError(
        SQL_DELETE_ENTRY_ERROR,
        SQL_DELETE_ENTRY_ERROR_DESCRIPTION,
        e
    )

    fun sqlInsertEntryError(e: Exception) = repoError(
        SQL_INSERT_ENTRY_ERROR,
        SQL_INSERT_ENTRY_ERROR_DESCRIPTION,
        e
    )

    fun recursiveApiCallTimeOutError(e: Exception) = repoError(
        RECURSIVE_API_CALL_TIME_OUT,
        RECURSIVE_API_CALL_TIME_OUT_DESCRIPTION,
        e
    )

    fun accountNotActiveError(e: Exception) = repoError(
        ACCOUNT_NOT_ACTIVE,
        ACCOUNT_NOT_ACTIVE_DESCRIPTION,
        e
    )

    fun moshiJsonDataError(e: Exception) = repoError(
        MOSHI_JSON_DATA_EXCEPTION,
        MOSHI_JSON_DATA_EXCEPTION_DESCRIPTION,
        e
    )

    fun sqlNoEntryFoundError(e: Exception) = repoError(
        SQL_NO_ENTRY_FOUND,
        SQL_NO_ENTRY_FOUND_DESCRIPTION,
        e
    )

    /**
     * A non-null message replaces the default text, so firebaseError("no token", e) yields code
     * 809 with "no token", and firebaseError(null, e) yields code 809 with "Unknown Firebase
     * error.".
     */
    fun firebaseError(message: String?, e: Exception) =
        repoError(
            FIREBASE_UNABLE_TO_RETRIEVE_TOKEN,
            message ?: FIREBASE_UNABLE_TO_RETRIEVE_TOKEN_DESCRIPTION, e
        )

    fun sqlUpdateEntryError(e: Exception) = repoError(
        SQL_UPDATE_ENTRY_ERROR,
        SQL_UPDATE_ENTRY_ERROR_DESCRIPTION,
        e
    )

    /**
     * Bypasses repoError so the failure can carry the cipher IV next to the exception; code 811
     * and its description are fixed by AccountAuthenticationError itself.
     */
    fun accountAuthenticationNeededError(cipherIv: ByteArray, e: Exception) =
        Either.Failure(
            AccountAuthenticationError(
                cipherIv,
                e
            )
        )

    fun cipherError(e: Exception) = repoError(
        CIPHER_ERROR,
        CIPHER_ERROR_DESCRIPTION,
        e
    )

    fun authMigrationError(e: Exception) = repoError(
        AUTH_MIGRATION_ERROR,
        AUTH_ERROR_DESCRIPTION,
        e
    )

    /**
     * A data class's generated equality would compare the ByteArray by reference, so equals and
     * hashCode are written out below.
     */
    data class AccountAuthenticationError(
        val cipherIv: ByteArray,
        val e: Exception
    ) : RuntimeFailure(
        false,
        ACCOUNT_AUTHENTICATION_NEEDED,
        ACCOUNT_AUTHENTICATION_NEEDED_DESCRIPTION, e
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The exact-class check means an instance of any subclass never equals an instance of
            // this class.
            if (javaClass != other?.javaClass) return false
            other as AccountAuthenticationError
            // contentEquals compares the bytes, so two separately allocated IVs holding the same
            // values count as equal.
            if (!cipherIv.contentEquals(other.cipherIv)) return false
            return e == other.e
        }

        override fun hashCode(): Int {
            // contentHashCode keeps hashing consistent with contentEquals: two distinct arrays of
            // [1, 2] give the same hash, then the exception's hash is mixed in with the usual
            // factor of 31.
            var result = cipherIv.contentHashCode()
            result = 31 * result + e.hashCode()
            return result
        }
    }

    /**
     * Unpacks the API error's code and message and delegates to the overload below.
     */
    fun networkError(error: IataApiError, e: Exception): Either.Failure<RuntimeFailure> =
        networkError(error.code, error.message, e)

    /**
     * Sets the network flag to true so handlers can separate network failures from local ones, and
     * turns a null message into an empty string.
     */
    fun networkError(
        code: Int,
        message: String?,
        e: Exception
    ) =
        Either.Failure(
            RuntimeFailure(
                isNetworkError = true,
                code = code,
                message = message ?: "",
                exception = e
            )
        )

    /**
     * Always builds a non-network failure with code 816.
     */
    fun workerError(message: String?, e: Exception) = Either.Failure(
        RuntimeFailure(
            isNetworkError = false,
            code = WORKER_ERROR,
            message = message ?: "",
            exception = e
        )
    )

    /**
     * Shared builder for the fixed-code factories above; isNetworkError is always false here.
     */
    fun repoError(code: Int, description: String, e: Exception) =
        Either.Failure(RuntimeFailure(isNetworkError = false, code = code, message = description, exception = e))

    /**
     * The first positional argument is the network flag, so this failure is flagged as a network
     * error even though its code is 817.
     */
    fun regularError(message: String?, e: Exception) = Either.Failure(
        RuntimeFailure(
            true,
            REGULAR_ERROR,
            message ?: "",
            e
        )
    )

    /**
     * Keeps the list of field problems on the failure so handlers can report each invalid field.
     */
    fun validationMapperError(errors: List<String>, e: Exception) =
        Either.Failure(ValidationMapperError(errors, e))

    data class ValidationMapperError(
        val errors: List<String>,
        val e: Exception
    ) : RuntimeFailure(
        isNetworkError = false,
        code = VALIDATION_MAPPER_ERROR,
        message = VALIDATION_MAPPER_ERROR_DESCRIPTION, exception = e
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Uses an is check, so unlike AccountAuthenticationError a subclass instance can
            // compare equal here.
            if (other !is ValidationMapperError) return false
            // List equality is element by element and in order, so the same messages in a
            // different order are not equal.
            return errors == other.errors && e == other.e
        }

        override fun hashCode(): Int {
            var result = errors.hashCode()
            result = 31 * result + e.hashCode()
            return result
        }
    }
    /**
     * A non-network failure with code 818 and the fixed "Bad request." text.
     */
    fun badRequestError(e: Exception) = repoError(
        BAD_REQUEST_ERROR,
        BAD_REQUEST_ERROR_ERROR_DESCRIPTION,
        e
    )
}
