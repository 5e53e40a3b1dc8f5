/*
 * Gives callers a callback interface to the VerityApi calls, so they never handle coroutines
 * themselves. Each public method launches a coroutine in the injected scope, runs one matching
 * VerityApi call inside runCatching, converts the Result with foldIntoApiResponse and passes it to
 * the caller's Callback. The methods share only verityApi and coroutineScope, keep no other state
 * and need no call order. Each one returns at once, before its request finishes.
 */
package org.dorrolio.contactless.services.verity.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.extension.foldIntoApiResponse
import org.dorrolio.contactless.services.verity.createverifyinvite.model.CreateVerifyInviteResponse
import org.dorrolio.contactless.services.verity.issuecredential.request.MRZPassportCredentialRequest
import org.dorrolio.contactless.services.verity.issuecredential.request.OkToTravelCredentialRequest
import org.dorrolio.contactless.services.verity.issuecredential.request.PassportCredentialRequest
import org.dorrolio.contactless.services.verity.issuecredential.request.TestCertificateCredentialRequest
import org.dorrolio.contactless.services.verity.issuecredential.request.VaccineCertificateCredentialsRequest
import org.dorrolio.contactless.services.verity.issueitinerarycredential.model.IssueItineraryCredentialResponse
import org.dorrolio.contactless.services.verity.issueitinerarycredential.request.ItineraryCredentialRequest
import org.dorrolio.contactless.services.verity.provisioningtoken.ProvisioningTokenResponse
import org.dorrolio.contactless.services.verity.test.TestCertificateRequest
import org.dorrolio.contactless.services.verity.test.TestCertificateResponse
import org.dorrolio.contactless.services.verity.vaccine.Country
import org.dorrolio.contactless.services.verity.vaccine.VaccineCertificateRequest
import org.dorrolio.contactless.services.verity.vaccine.VaccineCertificateResponse

/**
 * The lifetime of coroutineScope bounds every request. If the scope is cancelled before a launched
 * block runs, that block never starts and its callback is never invoked.
 */
class VerityService(internal val verityApi: VerityApi, private val coroutineScope: CoroutineScope) {

    // Each call runs the API request on the IO dispatcher and delivers the folded result on the main thread.

    fun getProvisioningToken(callback: Callback<ProvisioningTokenResponse>) {
        // Launching on Main means the callback below is invoked on the main thread. Only the
        // withContext block moves to IO.
        coroutineScope.launch(Dispatchers.Main) {
            // runCatching wraps both a returned value and any thrown exception, so a failed
            // request still reaches the callback as a folded result rather than crashing the
            // coroutine.
            callback.onResponseReceived(runCatching { withContext(Dispatchers.IO) { verityApi.getProvisioningToken() } }.foldIntoApiResponse())
        }
    }

    /**
     * The Callback is typed Unit because the issue call's result carries no payload for the
     * caller; only success or failure matters.
     */
    fun issuePassportCredential(passportCredentialRequest: PassportCredentialRequest, callback: Callback<Unit>) {
        coroutineScope.launch(Dispatchers.Main) {
            callback.onResponseReceived(runCatching { withContext(Dispatchers.IO) { verityApi.issuePassportCredential(passportCredentialRequest) } }.foldIntoApiResponse())
        }
    }

    /**
     * Each call launches its own coroutine. Two calls made back to back run concurrently, so their
     * callbacks may arrive in either order.
     */
    fun issueMRZPassportCredential(mrzPassportCredentialRequest: MRZPassportCredentialRequest, callback: Callback<Unit>) {
        coroutineScope.launch(Dispatchers.Main) {
            callback.onResponseReceived(runCatching { withContext(Dispatchers.IO) { verityApi.issueMRZPassportCredential(mrzPassportCredentialRequest) } }.foldIntoApiResponse())
        }
    }

    fun issueOkToTravelCredential(okToTravelCredentialRequest: OkToTravelCredentialRequest, callback: Callback<Unit>) {
        coroutineScope.launch(Dispatchers.Main) {
            callback.onResponseReceived(runCatching { withContext(Dispatchers.IO) { verityApi.issueOkToTravelCredential(okToTravelCredentialRequest) } }.foldIntoApiResponse())
        }
    }

    /**
     * Passes the vaccine credential request to verityApi.issueVaccineCertificateCredential, whose
     * name differs from this method's name.
     */
    fun vaccineCertificateCredentials(vaccineCertificateCredentialsRequest: VaccineCertificateCredentialsRequest, callback: Callback<Unit>) {
        coroutineScope.launch(Dispatchers.Main) {
            callback.onResponseReceived(runCatching { withContext(Dispatchers.IO) { verityApi.issueVaccineCertificateCredential(vaccineCertificateCredentialsRequest) } }.foldIntoApiResponse())
        }
    }

    /**
     * Passes the test credential request to verityApi.issueTestCredential, whose name differs from
     * this method's name.
     */
    fun testCertificateCredentials(testCertificateCredentialRequest: TestCertificateCredentialRequest, callback: Callback<Unit>) {
        coroutineScope.launch(Dispatchers.Main) {
            callback.onResponseReceived(runCatching { withContext(Dispatchers.IO) { verityApi.issueTestCredential(testCertificateCredentialRequest) } }.foldIntoApiResponse())
        }
    }

    /**
     * Unlike the other issue methods, this one delivers a typed IssueItineraryCredentialResponse
     * instead of Unit.
     */
    fun issueItineraryCredential(itineraryCredentialRequest: ItineraryCredentialRequest, callback: Callback<IssueItineraryCredentialResponse>) {
        coroutineScope.launch(Dispatchers.Main) {
            callback.onResponseReceived(runCatching { withContext(Dispatchers.IO) { verityApi.issueItineraryCredential(itineraryCredentialRequest) } }.foldIntoApiResponse())
        }
    }

    /**
     * Takes no request argument. The invite is created from whatever
     * verityApi.createVerifierInvite supplies.
     */
    fun createVerifierInvite(callback: Callback<CreateVerifyInviteResponse>) {
        coroutineScope.launch(Dispatchers.Main) {
            callback.onResponseReceived(runCatching { withContext(Dispatchers.IO) { verityApi.createVerifierInvite() } }.foldIntoApiResponse())
        }
    }

    /**
     * Delivers a List<Country>. An empty list passes through as a successful result, because
     * runCatching only treats thrown exceptions as failures.
     */
    fun getVaccineSupportedCountries(callback: Callback<List<Country>>) {
        coroutineScope.launch(Dispatchers.Main) {
            callback.onResponseReceived(runCatching { withContext(Dispatchers.IO) { verityApi.getVaccineSupportedCountries() } }.foldIntoApiResponse())
        }
    }

    /**
     * Mirrors getVaccineSupportedCountries but queries the test endpoint, so the two country lists
     * are fetched independently.
     */
    fun getTestSupportedCountries(callback: Callback<List<Country>>) {
        coroutineScope.launch(Dispatchers.Main) {
            callback.onResponseReceived(runCatching { withContext(Dispatchers.IO) { verityApi.getTestSupportedCountries() } }.foldIntoApiResponse())
        }
    }

    /**
     * The request object is passed to verityApi.fetchVaccineFromQR as-is.
     */
    fun fetchVaccineFromQR(vaccineCertificateRequest: VaccineCertificateRequest, callback: Callback<VaccineCertificateResponse>) {
        coroutineScope.launch(Dispatchers.Main) {
            callback.onResponseReceived(runCatching { withContext(Dispatchers.IO) { verityApi.fetchVaccineFromQR(vaccineCertificateRequest) } }.foldIntoApiResponse())
        }
    }

    /**
     * Same flow as fetchVaccineFromQR, but for test certificates, delivering a
     * TestCertificateResponse.
     */
    fun fetchTestFromQR(testCertificateRequest: TestCertificateRequest, callback: Callback<TestCertificateResponse>) {
        coroutineScope.launch(Dispatchers.Main) {
            callback.onResponseReceived(runCatching { withContext(Dispatchers.IO) { verityApi.fetchTestFromQR(testCertificateRequest) } }.foldIntoApiResponse())
        }
    }

}
