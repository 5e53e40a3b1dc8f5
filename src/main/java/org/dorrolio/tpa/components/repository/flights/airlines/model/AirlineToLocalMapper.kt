/*
 * Converts an Airline into a LocalCarrier, writing the handler as its enum constant name, which
 * LocalToAirlineMapper reads back with valueOf.
 */
package org.dorrolio.tpa.components.repository.flights.airlines.model

import org.dorrolio.tpa.components.local.carriers.LocalCarrier
import org.dorrolio.tpa.components.repository.base.RepositoryMapper

internal class AirlineToLocalMapper : RepositoryMapper<LocalCarrier, Airline> {
    override fun map(model: Airline): LocalCarrier = LocalCarrier(model.code, model.name, model.airlineHandler.name)
}
