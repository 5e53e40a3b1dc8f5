/*
 * One entry of the invitations response, pairing a short invite link with its journey, action id,
 * id, requestId and threadId. No field is nullable, so each must appear in the JSON.
 */
package org.dorrolio.contactless.services.rules.invitationsforactions.model

import com.squareup.moshi.Json
import org.dorrolio.contactless.services.flights.itinerary.model.Journey

data class InvitationDetails(
    @Json(name = "journey")
    val journey: Journey,
    @Json(name = "id")
    val id: String,
    @Json(name = "requestId")
    val requestId: String,
    @Json(name = "threadId")
    val threadId: String,
    @Json(name = "invitation")
    val invitation: Invitation,
    @Json(name = "actionId")
    val actionId: String,
)
