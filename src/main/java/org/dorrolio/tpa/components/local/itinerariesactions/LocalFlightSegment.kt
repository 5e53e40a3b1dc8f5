/*
 * Groups one flight segment: a type string, its journey, airports and carriers, one LocalAirports
 * entry for each flight leg, and the actions attached to the segment.
 */
package org.dorrolio.tpa.components.local.itinerariesactions

import org.dorrolio.tpa.components.local.flight.LocalJourney

data class LocalFlightSegment(val type: String,
                              val journey: LocalJourney,
                              val localAirports: LocalAirports,
                              val localCarriers: LocalCarriers,
                              val flightLegs: List<LocalAirports>,
                              val localActions: List<LocalAction>)
