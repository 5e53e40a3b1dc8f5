/*
 * Rebuilds an Airline from a LocalCarrier. valueOf is case-sensitive and throws
 * IllegalArgumentException when the stored handler string matches no AirlineHandler constant.
 */
package org.dorrolio.tpa.components.repository.flights.airlines.model

import org.dorrolio.tpa.components.local.carriers.LocalCarrier
import org.dorrolio.tpa.components.repository.base.RepositoryMapper

internal class LocalToAirlineMapper : RepositoryMapper<Airline, LocalCarrier> {
    override fun map(model: LocalCarrier): Airline =
        Airline(model.code, model.name, AirlineHandler.valueOf(model.airlineHandler))
}
