/*
 * Groups ReasonDetails entries under a reasonsId; LocalTravelStatus holds a list of these.
 */
package org.dorrolio.tpa.components.local.oktotravelstatus

data class TravelReasons(
    val reasonsId: Int,
    val texts: List<ReasonDetails>
)
