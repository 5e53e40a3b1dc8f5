package org.dorrolio.contactless.services.verity.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.extension.foldIntoApiResponse
import org.dorrolio.contactless.services.verity.vaccine.VaccineCertificateRequest

suspend fun VerityService.fetchVaccineFromQR(vaccineCertificateRequest: VaccineCertificateRequest, callback: Callback) {
    // Exceptions from the call are caught here, so the outcome reaches the callback rather than
    // propagating to the caller.
    runCatching {
        withContext(Dispatchers.IO) {
            fetchVaccineFromQRApiCall(vaccineCertificateRequest)
        }
    }.foldIntoApiResponse().let { callback.onResponseReceived(it)}
}
