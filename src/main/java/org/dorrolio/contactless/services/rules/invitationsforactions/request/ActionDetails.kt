/*
 * One action sent in an invitations request. Journey and dataShared may be null, and validFrom and
 * validUntil default to empty strings when not given.
 */
package org.dorrolio.contactless.services.rules.invitationsforactions.request

import org.dorrolio.contactless.services.flights.itinerary.model.Journey

data class ActionDetails(
    val journey: Journey?,
    val trigger: String,
    val dataPrivacyURL: String,
    val id: String,
    val displayText: String,
    val dataShared: List<DataSharedDetails>?,
    val verifyingParty: String,
    val validFrom:String = "",
    val validUntil:String = "",
    
    )
