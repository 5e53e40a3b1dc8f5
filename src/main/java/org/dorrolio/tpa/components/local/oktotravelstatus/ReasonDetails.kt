/*
 * Pairs a numeric id with its text; TravelReasons holds a list of these.
 */
package org.dorrolio.tpa.components.local.oktotravelstatus

data class ReasonDetails(
    val id: Int,
    val text: String
)
