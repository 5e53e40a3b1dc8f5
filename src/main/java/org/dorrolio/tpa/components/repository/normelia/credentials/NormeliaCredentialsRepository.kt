/*
 * Declares credential operations for reading health test results, pairing them with flight
 * itineraries, and issuing passport, test, vaccine and travel credentials. Every call suspends and
 * returns Either, with RuntimeFailure on the left.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import org.dorrolio.contactless.services.normelia.connections.model.Connection
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

interface NormeliaCredentialsRepository {
    suspend fun getAllTestResults(): Either<RuntimeFailure, List<HealthCredentialAttributes>>
    suspend fun getTestResultAttributes(messageId: String): Either<RuntimeFailure, HealthCredentialAttributes>
    /**
     * Searches the given connections yet yields a single attribute set rather than a list.
     */
    suspend fun getTestCredentials(connections: List<Connection>): Either<RuntimeFailure, HealthCredentialAttributes>
    suspend fun getTestResultForAllFlights(flightDetailsItemList: List<FlightItinerary>): Either<RuntimeFailure, List<TestResultAndFlightItinerary>>
    suspend fun issueMrzPassportCredentials(mrzPassportRequestData: MRZPassportRequestData): Either<RuntimeFailure, String>
    /**
     * passportDg1File and passportDg2File arrive as strings, while passportSODFile arrives as raw
     * bytes.
     */
    suspend fun issuePassportCredentials(passportDg1File: String, passportDg2File: String, passportSODFile: ByteArray): Either<RuntimeFailure, String>
    suspend fun issueTestCertificateCredentials(testCertificateRequestData: TestCertificateRequestData): Either<RuntimeFailure, String>
    suspend fun issueVaccineCertificateCredentials(vaccineCertificateRequestData: VaccineCertificateRequestData): Either<RuntimeFailure, String>
    /**
     * Unlike the other issue calls, which return one String, this returns a list of issued
     * results.
     */
    suspend fun issueOkToTravelCredentials(okToTravelRequestData: OkToTravelRequestData): Either<RuntimeFailure, List<OkToTravelCredentialIssued>>
}
