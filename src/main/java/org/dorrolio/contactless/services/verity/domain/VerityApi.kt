/*
 * Declares the Retrofit service for issuing credentials and for looking up health documents. Each
 * suspend method makes one HTTP call, and any @Body object is serialized as the request body. When
 * a return type is declared, the JSON reply is converted into that type. Methods with no return
 * type report only completion, or throw on failure. Each path starts with a slash, so Retrofit
 * resolves it against the root of the base URL's host.
 */
package org.dorrolio.contactless.services.verity.domain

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

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface VerityApi {
    @POST("/verity/issue/passport")
    suspend fun issuePassportCredential(@Body passportCredentialRequest: PassportCredentialRequest)

    /**
     * Unlike the v2 test endpoint below, this call returns the parsed certificate rather than just
     * completing.
     */
    @POST("/verity/issue/test")
    suspend fun fetchTestFromQR(@Body testCertificateRequest: TestCertificateRequest): TestCertificateResponse

    @POST("/verity/issue/v2/vaccine")
    suspend fun issueVaccineCertificateCredential(@Body vaccineCertificateCredentialsRequest: VaccineCertificateCredentialsRequest)

    @POST("/verity/vaccine")
    suspend fun fetchVaccineFromQR(@Body vaccineCertificateRequest: VaccineCertificateRequest): VaccineCertificateResponse

    /**
     * The query string is fixed in the path, so this call and the next share one endpoint and
     * differ only in the healthDocument value.
     */
    @GET("/verity/country?healthDocument=vaccine")
    suspend fun getVaccineSupportedCountries(): List<Country>

    @GET("/verity/country?healthDocument=test")
    suspend fun getTestSupportedCountries(): List<Country>

    @POST("/verity/issue/v2/test")
    suspend fun issueTestCredential(@Body testCertificateCredentialRequest: TestCertificateCredentialRequest)

    @POST("/verity/issue/credential")
    suspend fun issueOkToTravelCredential(@Body okToTravelCredentialRequest: OkToTravelCredentialRequest)

    /**
     * This is a GET with no body. The returned inviteURL is the kind of string that
     * InviteUrlParseHelper decodes.
     */
    @GET("/verity/issue")
    suspend fun createVerifierInvite(): CreateVerifyInviteResponse

    @GET("/verity/notification/provision")
    suspend fun getProvisioningToken(): ProvisioningTokenResponse

    /**
     * This is the only issue call that returns a parsed reply body.
     */
    @POST("/verity/issue/itinerary")
    suspend fun issueItineraryCredential(@Body itineraryCredentialRequest: ItineraryCredentialRequest): IssueItineraryCredentialResponse

    /**
     * This uses a separate path from the plain passport issue call above.
     */
    @POST("/verity/issue/mrzpassport")
    suspend fun issueMRZPassportCredential(@Body mrzPassportCredentialRequest: MRZPassportCredentialRequest)
}
