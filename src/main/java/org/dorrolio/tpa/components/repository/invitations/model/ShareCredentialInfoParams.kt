/*
 * Optional filter for share-record lookups; each field defaults to null.
 */
package org.dorrolio.tpa.components.repository.invitations.model

data class ShareCredentialInfoParams(
    val bookingRef: String? = null,
    val journeyId: String? = null,
    val actionId: String? = null
)
