/*
 * Moshi-mapped wrapper for the list under the potentialUpdates JSON field.
 */
package org.dorrolio.tpa.components.repository.firebase.model

import com.squareup.moshi.Json

data class PotentialUpdatesConfig(@Json(name = "potentialUpdates") val potentialUpdates: List<PotentialUpdate>)
