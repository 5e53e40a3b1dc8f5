/*
 * Holds one action as an immutable value. The validity bounds and the dataShared list may be null,
 * but the other five strings are required.
 */
package org.dorrolio.contactless.services.rules.actionsforitinerary.request

data class Action(
    val validFrom: String?,
    val validUntil: String?,
    val dataShared: List<DataSharedDetails>?,
    val id: String,
    val trigger: String,
    val verifyingParty: String,
    val displayText: String,
    val dataPrivacyURL: String
)
