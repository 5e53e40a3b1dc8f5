/*
 * Saves the non-null health credentials on the use case, then reports completion to the shared
 * jobs completion.
 */
package org.dorrolio.tpa.app.usecase.flights

import org.dorrolio.tpa.components.repository.normelia.credentials.HealthCredentialAttributes
import org.dorrolio.tpa.core.job.CompletedJob
import org.dorrolio.tpa.core.job.JobsCompletion

class GetNormeliaTestResultsCallback(private val useCase: GetTravelStatusForFlightsUseCase,
    private val jobsCompletion: JobsCompletion
) :
    (List<HealthCredentialAttributes?>) -> Unit {
    override fun invoke(credentials: List<HealthCredentialAttributes?>) {
        useCase.normeliaTestResultsList = credentials.filterNotNull()
        // The completion carries the original list, nulls included, not the filtered one.
        jobsCompletion.complete(1, CompletedJob(true, credentials))
    }
}
