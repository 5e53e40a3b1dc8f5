/*
 * Models one action record whose share status can be changed after creation, while every other
 * field stays fixed.
 */
package org.dorrolio.tpa.components.repository.actions

import org.dorrolio.contactless.services.flights.itinerary.model.Journey
import org.dorrolio.tpa.core.models.ShareStatus

/**
 * journey and dateShared default to null and shareStatus to DEFAULT, so callers must supply the
 * rest.
 */
data class Action(
    val journey: Journey? = null,
    val dateShared: String? = null,
    var shareStatus: ShareStatus = ShareStatus.DEFAULT,
    val validFrom: String?,
    val validUntil: String?,
    val dataShared: List<DataSharedDetails>?,
    val id: String,
    val trigger: String,
    val verifyingParty: String,
    val displayText: String,
    val dataPrivacyURL: String,
    val departureDate: String
)
