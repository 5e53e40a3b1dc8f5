/*
 * Holds one user's test certificate, with a name, birth date, identifier, a list of test entries
 * and a QR code string. Validation starts as false and version as null until they are set.
 */
package org.dorrolio.tpa.components.local.test

data class LocalTestCertificate(
    val userId: String,
    var name: LocalTestName,
    var dateOfBirth: String,
    var uniqueIdentifierID: String,
    var testData: List<LocalTestData>,
    var version: String? = null,
    var isCertificateValidated: Boolean = false,
    var base64qrCode: String
)
