/*
 * Adapts the verity-service calls on IataSdk to callbacks typed with their result models. These
 * cover provisioning tokens, credential issuance, verifier invites, supported-country lists and
 * certificate fetches from QR data. Each function forwards its arguments and casts the delivered
 * value in a wrapping lambda. Some public names differ from the call they forward to:
 * issueCredential reaches issuePassportCredential, and the two share functions reach
 * fetchVaccineFromQR and fetchTestFromQR, so a search for the inner behaviour must use the inner
 * name.
 */
package org.dorrolio.contactless.extension

import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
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
 * Takes only a callback, and the token result arrives as ApiResponse<ProvisioningTokenResponse>.
 */
fun IataSdk.getProvisioningToken(
    callback: (ApiResponse<ProvisioningTokenResponse>) -> Unit
) {
    getProvisioningToken {
        callback(it as ApiResponse<ProvisioningTokenResponse>)
    }
}

/**
 * Issues a passport credential through issuePassportCredential. The success value is Unit, so the
 * caller learns only whether issuance succeeded or failed.
 */
fun IataSdk.issueCredential(
    passportCredentialRequest: PassportCredentialRequest,
    callback: (ApiResponse<Unit>) -> Unit
) {
    issuePassportCredential(passportCredentialRequest) {
        callback(it as ApiResponse<Unit>)
    }
}

/**
 * The MRZ passport request is forwarded unchanged and reports ApiResponse<Unit>.
 */
fun IataSdk.issueMRZPassportCredential(
    mrzPassportCredentialRequest: MRZPassportCredentialRequest,
    callback: (ApiResponse<Unit>) -> Unit
) {
    issueMRZPassportCredential(mrzPassportCredentialRequest) {
        callback(it as ApiResponse<Unit>)
    }
}

/**
 * Follows the same Unit-reporting pattern for the OK-to-travel credential.
 */
fun IataSdk.issueOkToTravelCredential(
    okToTravelCredentialRequest: OkToTravelCredentialRequest,
    callback: (ApiResponse<Unit>) -> Unit
) {
    issueOkToTravelCredential(okToTravelCredentialRequest) {
        callback(it as ApiResponse<Unit>)
    }
}

fun IataSdk.issueVaccineCertificateCredentials(
    vaccineCertificateCredentialsRequest: VaccineCertificateCredentialsRequest,
    callback: (ApiResponse<Unit>) -> Unit
) {
    issueVaccineCertificateCredentials(vaccineCertificateCredentialsRequest) {
        callback(it as ApiResponse<Unit>)
    }
}

fun IataSdk.issueTestCertificateCredentials(
    testCertificateCredentialRequest: TestCertificateCredentialRequest,
    callback: (ApiResponse<Unit>) -> Unit
) {
    issueTestCertificateCredentials(testCertificateCredentialRequest) {
        callback(it as ApiResponse<Unit>)
    }
}

/**
 * Unlike the five Unit-reporting issuers above, this issuer delivers an
 * IssueItineraryCredentialResponse.
 */
fun IataSdk.issueItineraryCredential(
    itineraryCredentialRequest: ItineraryCredentialRequest,
    callback: (ApiResponse<IssueItineraryCredentialResponse>) -> Unit
) {
    issueItineraryCredential(itineraryCredentialRequest) {
        callback(it as ApiResponse<IssueItineraryCredentialResponse>)
    }
}

/**
 * Needs no request, and the invite result is cast to ApiResponse<CreateVerifyInviteResponse>.
 */
fun IataSdk.createVerifierInvite(
    callback: (ApiResponse<CreateVerifyInviteResponse>) -> Unit
) {
    createVerifierInvite {
        callback(it as ApiResponse<CreateVerifyInviteResponse>)
    }
}

fun IataSdk.getVaccineSupportedCountries(
    callback: (ApiResponse<List<Country>>) -> Unit
) {
    getVaccineSupportedCountries {
        // Only the ApiResponse class is checked at runtime, and neither the list nor its element
        // type is checked. An element of the wrong type fails only when it is read as Country.
        callback(it as ApiResponse<List<Country>>)
    }
}

/**
 * Works like the vaccine variant but for test certificates, and both deliver List<Country>.
 */
fun IataSdk.getTestSupportedCountries(
    callback: (ApiResponse<List<Country>>) -> Unit
) {
    getTestSupportedCountries {
        callback(it as ApiResponse<List<Country>>)
    }
}

/**
 * Forwards the request unchanged to fetchVaccineFromQR, so the public name says share while the
 * inner call is the fetch.
 */
fun IataSdk.shareVaccineFromQR(
    vaccineCertificateRequest: VaccineCertificateRequest,
    callback: (ApiResponse<VaccineCertificateResponse>) -> Unit
) {
    fetchVaccineFromQR(vaccineCertificateRequest) {
        callback(it as ApiResponse<VaccineCertificateResponse>)
    }
}

/**
 * Mirrors shareVaccineFromQR for test certificates by going through fetchTestFromQR.
 */
fun IataSdk.shareTestFromQR(
    testCertificateRequest: TestCertificateRequest,
    callback: (ApiResponse<TestCertificateResponse>) -> Unit
) {
    fetchTestFromQR(testCertificateRequest) {
        callback(it as ApiResponse<TestCertificateResponse>)
    }
}
