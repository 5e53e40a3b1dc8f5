/*
 * Holds the short invite link, read from the JSON key shortInviteURL.
 */
package org.dorrolio.contactless.services.rules.invitationsforactions.model

import com.squareup.moshi.Json

data class Invitation(
    @Json(name = "shortInviteURL")
    val shortInviteUrl: String,
)
