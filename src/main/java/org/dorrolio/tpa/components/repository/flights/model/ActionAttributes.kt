/*
 * Holds one flight action's data; shareStatus falls back to ShareStatus.DEFAULT, while displayText
 * and journey may be null.
 */
package org.dorrolio.tpa.components.repository.flights.model

import org.dorrolio.contactless.services.flights.itinerary.model.Journey
import org.dorrolio.tpa.core.models.ShareStatus

data class ActionAttributes(
    val actionId: String,
    val displayText: String?,
    val dataPrivacyURL: String,
    val shareStatus: ShareStatus = ShareStatus.DEFAULT,
    val departureDate: String,
    val journey: Journey?
)
