package org.dorrolio.contactless.services.rules.actionsforitinerary.model

import com.squareup.moshi.Json
import org.dorrolio.contactless.services.flights.itinerary.model.Journey

/**
 * An action calculated for a segment; validity bounds, journey and dataShared may be absent.
 */
data class Action(
    @Json(name = "journey")
    val journey: Journey?,
    @Json(name = "validFrom")
    val validFrom: String?,
    @Json(name = "validUntil")
    val validUntil: String?,
    @Json(name = "dataShared")
    val dataShared: List<DataSharedDetails>?,
    @Json(name = "id")
    val id: String,
    @Json(name = "trigger")
    val trigger: String,
    @Json(name = "verifyingParty")
    val verifyingParty: String,
    @Json(name = "displayText")
    val displayText: String,
    @Json(name = "dataPrivacyURL")
    val dataPrivacyURL: String
)
