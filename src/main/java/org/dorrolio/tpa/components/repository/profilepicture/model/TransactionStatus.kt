package org.dorrolio.tpa.components.repository.profilepicture.model

/**
 * List of possible transaction status.
 */
enum class TransactionStatus {
    /**
     * Passport match succeeded.
     */
    PASSPORT_MATCHED,

    /**
     * Liveness match succeeded.
     */
    LIVENESS_MATCHED,

    /**
     * Both passport and liveness match succeeded.
     */
    BOTH_MATCHED,

    /**
     * Both passport and liveness match failed.
     */
    BOTH_NOT_MATCHED,

    /**
     * The transaction failed.
     */
    TRANSACTION_FAILED,

    /**
     * There is no transaction.
     */
    NO_TRANSACTION
}
