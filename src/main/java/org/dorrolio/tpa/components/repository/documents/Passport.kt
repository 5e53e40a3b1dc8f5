/*
 * Pairs a user's passport data with their name and a Long creation time.
 */
package org.dorrolio.tpa.components.repository.documents

data class Passport(
    val userId: String,
    val firstName: String,
    val lastName: String,
    val createdAt: Long,
    val data: PassportInformation
)
