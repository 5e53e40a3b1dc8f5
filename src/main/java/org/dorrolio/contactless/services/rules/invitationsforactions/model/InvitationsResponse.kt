/*
 * Body returned for invitations: a message plus a list of InvitationDetails entries.
 */
package org.dorrolio.contactless.services.rules.invitationsforactions.model

import com.squareup.moshi.Json

data class InvitationsResponse(
    @Json(name = "message")
    val message: String,
    @Json(name = "invitations")
    val invitations: List<InvitationDetails>,
)
