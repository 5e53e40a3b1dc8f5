/*
 * Adapts a callback that takes an Either into a coroutine continuation: invoking the callback
 * resumes the stored continuation with the given result.
 */
package org.dorrolio.tpa.components.repository.flights.details

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.contactless.services.flights.itinerary.request.ItineraryDetailsRequest
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class ItineraryDetailsRequestCallback(
    private val continuation: CancellableContinuation<Either<RuntimeFailure, ItineraryDetailsRequest>>
) : (Either<RuntimeFailure, ItineraryDetailsRequest>) -> Unit {
    /**
     * Invoke this at most once, because resuming an already resumed continuation throws.
     */
    override fun invoke(it: Either<RuntimeFailure, ItineraryDetailsRequest>) = continuation.resume(it)
}
