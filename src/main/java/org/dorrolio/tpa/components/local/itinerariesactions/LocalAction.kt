/*
 * Bundles one action tied to a LocalJourney with its index, share status, optional share date,
 * validity window and shared-data list, plus id, trigger, verifying party, display text and
 * privacy URL.
 */
package org.dorrolio.tpa.components.local.itinerariesactions

import org.dorrolio.tpa.components.local.flight.LocalJourney

data class LocalAction(
    val journey: LocalJourney,
    val actionIndex: Int,
    val dateShared: String?,
    val shareStatus: LocalShareStatus,
    val validFrom: String?,
    val validUntil: String?,
    val localDataShared: List<LocalDataSharedDetails>?,
    val id: String,
    val trigger: String,
    val verifyingParty: String,
    val displayText: String,
    val dataPrivacyURL: String
)
