/*
 * Holds one share record as an immutable value. The data class generates equals, hashCode and copy
 * over all twelve fields, and four of those fields may be null.
 */
package org.dorrolio.tpa.components.local.itinerariesactions

data class LocalShareCredentialInfo(
    val actionId: String,
    val bookingReference: String,
    val shortInviteUrl: String,
    val journeyId: String,
    val shareType: String,
    val shareStatus: LocalShareStatus,
    val userId: String,
    val displayText: String?,
    val privacyUrl: String?,
    val departureDate: String?,
    val credentialToBeSharedId: String?,
    val primaryId: String
)
