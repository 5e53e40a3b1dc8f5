/*
 * Turns downloaded vaccine certificates into health-credential records stored on the use case,
 * then marks the certificate job as done.
 */
package org.dorrolio.tpa.app.usecase.flights

import org.dorrolio.tpa.components.repository.normelia.credentials.HealthCredentialAttributes
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.model.RepositoryVaccineCertificate
import org.dorrolio.tpa.core.job.CompletedJob
import org.dorrolio.tpa.core.job.JobsCompletion

internal class VaccineCertificatesLambda(
    private val useCase: GetTravelStatusForFlightsUseCase,
    private val userId: String,
    private val jobsCompletion: JobsCompletion
) : (List<RepositoryVaccineCertificate>) -> Unit {

    override fun invoke(repositoryVaccineCertificates: List<RepositoryVaccineCertificate>) {
        // Certificates without any vaccination event are dropped
        useCase.vaccineList = repositoryVaccineCertificates.mapNotNull { repositoryVaccine ->
            val vaccinationEvent = repositoryVaccine.vaccinationEventList?.lastOrNull()

            // Only the last event in each certificate's list is used. A null list and an empty
            // list both give null here.
            vaccinationEvent?.let {
                // Both dates come from the vaccination date, and the dose number goes into the
                // result text: doseNumber 2 gives "Dose2".
                HealthCredentialAttributes(
                    userId = userId,
                    messageId = repositoryVaccine.uniqueIdentifierID,
                    resultDate = useCase.dateFormatter.convertDateToTimestamp(date = it.dateOfVaccination),
                    takenDate = useCase.dateFormatter.convertDateToTimestamp(date = it.dateOfVaccination),
                    testMethod = it.manufacturer,
                    testResult = "Dose${repositoryVaccine.doseNumber}",
                    testType = "COVID19vaccination",
                    country = it.countryOfVaccination
                )
            }
        }

        // vaccineList is set before slot 0 completes, so whatever waits on that slot sees it. The
        // job carries the raw certificates, not the mapped records.
        jobsCompletion.complete(0, CompletedJob(true, repositoryVaccineCertificates))
    }
}
