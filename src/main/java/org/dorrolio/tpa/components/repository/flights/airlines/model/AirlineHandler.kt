/*
 * Handler kinds, stored locally by constant name, so renaming one breaks reading back.
 */
package org.dorrolio.tpa.components.repository.flights.airlines.model

enum class AirlineHandler {
    INTERNAL, COLLINS, ALL
}
