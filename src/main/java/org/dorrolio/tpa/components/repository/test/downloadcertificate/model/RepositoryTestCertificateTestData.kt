/*
 * Plain holder for one test certificate's details, each kept as a mutable string, from agent type
 * to unique certificate ID.
 */
package org.dorrolio.tpa.components.repository.test.downloadcertificate.model

data class RepositoryTestCertificateTestData(
    var agentType: String,
    var testType: String,
    var testName: String,
    var takenDate: String,
    var testResult: String,
    var testingCenter: String,
    var country: String,
    var certificateIssuer: String,
    var uniqueCertificateId: String,
)
