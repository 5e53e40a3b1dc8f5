/*
 * Wraps the certificate holder's full name as one non-null string.
 */
package org.dorrolio.tpa.components.repository.test.downloadcertificate.model

data class RepositoryTestCertificateName(
    var fullName: String,
)
