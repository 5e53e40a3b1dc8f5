/*
 * Holds a test certificate in the repository layer. Only version is nullable, and
 * isCertificateValidated defaults to false.
 */
package org.dorrolio.tpa.components.repository.test.downloadcertificate.model

data class RepositoryTestCertificate(
    var name: RepositoryTestCertificateName,
    var dateOfBirth: String,
    var testData: List<RepositoryTestCertificateTestData>,
    var version: String? = null,
    var isCertificateValidated: Boolean = false,
    var base64qrCode: String,
    var uniqueIdentifierID: String
)
