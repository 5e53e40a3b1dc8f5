/*
 * Suspending lookup of a journey's travel requirements, yielding either a RuntimeFailure or the
 * bundle.
 */
package org.dorrolio.tpa.components.repository.travelrequirements

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

interface TravelRequirementsRepository {
    suspend fun get(params: TravelData): Either<RuntimeFailure, RepositoryFlightTravelRequirement>
}
