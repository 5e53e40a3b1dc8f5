package org.dorrolio.tpa.app.usecase.flights

import org.dorrolio.tpa.components.repository.normelia.credentials.HealthCredentialAttributes

/**
 * What the travel status callbacks share: the use case and the health credentials sent with the
 * status request.
 */
class TestResultsWithFlightLambda(
    val useCase: GetTravelStatusForFlightsUseCase,
    val healthCredentials: List<HealthCredentialAttributes>
)
