/*
 * An integer id paired with a text string, both read-only.
 */
package org.dorrolio.tpa.components.local.travelrequirements

data class LocalFlightRequirementDetail (
    val id: Int,
    val text: String
)
