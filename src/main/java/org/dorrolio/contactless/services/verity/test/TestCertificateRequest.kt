/*
 * Pairs a qr string with a country string; both are required and neither is validated.
 */
package org.dorrolio.contactless.services.verity.test

data class TestCertificateRequest (
        val qr: String,
        val country: String
)
