/*
 * Pairs a transaction id with a user id; the id field defaults to 1.
 */
package org.dorrolio.tpa.components.local.picture

data class ProfileImageTransaction(
    val transactionId: String,
    val userId: String,
    val id: Int = 1
)
