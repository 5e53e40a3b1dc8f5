package org.dorrolio.tpa.app.usecase.flights

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.dorrolio.tpa.components.repository.normelia.credentials.HealthCredentialAttributes
import org.dorrolio.tpa.core.additions.resumeOnce
import org.dorrolio.tpa.core.job.JobsCompletion

internal suspend fun GetTravelStatusForFlightsUseCase.getAllHealthCredentials(
    scope: CoroutineScope,
    continuation: CancellableContinuation<List<HealthCredentialAttributes>?>
) {
    // Resumes the caller once the three credential jobs below have all completed
    val jobsCompletion = JobsCompletion(3, onAllJobsComplete = {
        scope.launch {
            // The combined list is ordered country results, then Normelia results, then vaccines;
            // null entries are dropped.
            val credentialsList = mutableListOf<HealthCredentialAttributes>()
            credentialsList.addAll(countryTestResultsList.filterNotNull())
            credentialsList.addAll(normeliaTestResultsList.filterNotNull())
            credentialsList.addAll(vaccineList.filterNotNull())
            continuation.resumeOnce(credentialsList)
        }
    })
    // The three lookups run concurrently, so no order between them can be assumed.
    scope.launch {
        getVaccineCertificates(jobsCompletion)
    }
    scope.launch {
        getNormeliaTestResults(jobsCompletion)
    }
    scope.launch {
        getCountryTestResults(jobsCompletion)
    }
}
