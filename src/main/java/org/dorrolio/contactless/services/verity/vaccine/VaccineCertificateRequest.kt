/*
 * Bundles a list of QR code strings with one country; both fields are read-only.
 */
package org.dorrolio.contactless.services.verity.vaccine

data class VaccineCertificateRequest(
    val qrCodes: List<String>,
    val country: String,
)
