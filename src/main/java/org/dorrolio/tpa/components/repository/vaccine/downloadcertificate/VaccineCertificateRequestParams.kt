/*
 * Lookup filters for certificates; every field defaults to null or an empty list.
 */
package org.dorrolio.tpa.components.repository.vaccine.downloadcertificate

data class VaccineCertificateRequestParams(
    val country: String? = null,
    val qrCodes: MutableList<String> = mutableListOf(),
    val uniqueIdentifiedId: String? = null
)
