/*
 * Immutable record linking one invitation to its request, thread and action identifiers and its
 * journey.
 */
package org.dorrolio.tpa.components.repository.invitations

import org.dorrolio.contactless.services.flights.itinerary.model.Journey

data class InvitationDetails(
    val id: String,
    val requestId: String,
    val threadId: String,
    val invitation: Invitation,
    val actionId: String,
    val journey: Journey
)
