/*
 * Repository record of one credential share, keyed by journey and action. The display text,
 * privacy URL, departure date and credential id may be absent.
 */
package org.dorrolio.tpa.components.repository.invitations.model

import org.dorrolio.tpa.core.models.ShareStatus

data class ShareCredentialRepositoryInfo(
    val actionId: String,
    val bookingReference: String,
    val shortInviteUrl: String,
    val journeyId: String,
    val shareType: String,
    val shareStatus: ShareStatus,
    val displayText: String?,
    val privacyUrl: String?,
    val departureDate: String?,
    val credentialId: String?
)
