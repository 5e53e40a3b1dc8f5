/*
 * Handles the vaccine lookup's certificate list like the country test handler, but also hands the
 * view model's day-month-year formatter to the mapper. Details are stored before completion is
 * reported, so they are already set when the job completes.
 */
package org.dorrolio.tpa.features.results.test.viewmodel

import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.model.RepositoryVaccineCertificate
import org.dorrolio.tpa.core.job.CompletedJob
import org.dorrolio.tpa.features.results.test.ui.mapVaccineCertificateDetails

internal class VaccineCertificatesHandler(private val viewModel: ResultsViewModelImpl) :
    (List<RepositoryVaccineCertificate>) -> Unit {

    // job id 2: vaccine lookup
    override fun invoke(vaccineCertificates: List<RepositoryVaccineCertificate>) {
        // With no certificates nothing is mapped, and the job completes with false and the empty
        // list.
        if (vaccineCertificates.isEmpty()) viewModel.jobsCompletion.complete(
            2,
            CompletedJob(false, vaccineCertificates)
        )
        else {
            // Only index 0 is used; if three certificates come back, the other two are ignored
            // here, though all three still go into the completed job.
            viewModel.singleHealthCertificateDetails =
                mapVaccineCertificateDetails(
                    vaccineCertificate = vaccineCertificates.first(),
                    userId = viewModel.loginHandler.activeAccount.orEmpty(),
                    dateToDayMonthYearFormatter = viewModel.dateToDayMonthYearFormatter
                )
            viewModel.jobsCompletion.complete(
                2,
                CompletedJob(true, vaccineCertificates)
            )
        }
    }
}
