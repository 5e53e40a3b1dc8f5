/*
 * Describes an invitation action: its trigger, verifying party, privacy URL, data to share and
 * optional validity bounds kept as strings.
 */
package org.dorrolio.tpa.components.repository.invitations

import org.dorrolio.contactless.services.flights.itinerary.model.Journey

data class ActionDetails(
    val journey: Journey?,
    val trigger: String,
    val dataPrivacyURL: String,
    val id: String,
    val displayText: String,
    val dataShared: List<DataSharedDetails>?,
    val verifyingParty: String,
    val validFrom: String?,
    val validUntil: String?,
)
