/*
 * Carries eight required passport string fields, which toMRZPassportCredentialRequest turns into
 * an MRZPassportCredentialRequest.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

data class MRZPassportRequestData(
    val number: String,
    val issuingAuthority: String,
    val expiryDate: String,
    val nationality: String,
    val gender: String,
    val givenNames: String,
    val lastName: String,
    val dateOfBirth: String
)
