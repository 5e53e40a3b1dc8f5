/*
 * Runs the vaccine-from-QR request on the IO dispatcher and hands the outcome, success or caught
 * exception, to the callback instead of returning it.
 */
package org.dorrolio.contactless.services.verity.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.extension.foldIntoApiResponse
import org.dorrolio.contactless.services.verity.vaccine.VaccineCertificateRequest
import org.dorrolio.contactless.services.verity.vaccine.VaccineCertificateResponse

suspend fun VerityService.fetchVaccineFromQR(vaccineCertificateRequest: VaccineCertificateRequest, callback: Callback<VaccineCertificateResponse>) {
    runCatching {
        // Only the API call runs on IO; the callback below runs back in the caller's context.
        withContext(Dispatchers.IO) {
            verityApi.fetchVaccineFromQR(vaccineCertificateRequest)
        }
    }.foldIntoApiResponse().let { callback.onResponseReceived(it)}
}
