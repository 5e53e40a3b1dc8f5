/*
 * Identifies a journey by id, with its index and total segment count.
 */
package org.dorrolio.tpa.components.repository.oktotravel.status

data class JourneyParams(
    val id: String,
    val index: Int,
    val totalSegments: Int
)
