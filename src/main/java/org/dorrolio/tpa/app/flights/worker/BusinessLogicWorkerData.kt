/*
 * Bundles journey ids, status-changed flight and test details, and health credential attributes
 * into one read-only value.
 */
package org.dorrolio.tpa.app.flights.worker

import org.dorrolio.tpa.app.usecase.flights.FlightAndTestDetailsItem
import org.dorrolio.tpa.components.repository.normelia.credentials.HealthCredentialAttributes

/**
 * As a data class, its equality and hashCode are built from all three lists, compared element by
 * element.
 */
data class BusinessLogicWorkerData(
    val journeyIdsList: List<String>,
    val statusChangedFlightAndTestDetailsItem: List<FlightAndTestDetailsItem>,
    val healthCredentials: List<HealthCredentialAttributes>
)
