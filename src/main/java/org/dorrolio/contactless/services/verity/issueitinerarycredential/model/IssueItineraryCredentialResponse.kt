/*
 * Moshi reads the JSON key message into a nullable string, so a missing or null value stays null.
 */
package org.dorrolio.contactless.services.verity.issueitinerarycredential.model

import com.squareup.moshi.Json

data class IssueItineraryCredentialResponse(
        @Json(name = "message")
        val message: String?
)
