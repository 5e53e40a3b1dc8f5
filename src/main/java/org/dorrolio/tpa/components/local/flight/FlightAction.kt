/*
 * Describes one flight action; only notifyTime may be null, and it is kept as a string.
 */
package org.dorrolio.tpa.components.local.flight

data class FlightAction(
        val shareType: String, val verifier: String, val scheduled: Boolean, val notifyTime: String?
)
