/*
 * Carries a passport's fields for an issue-credential request as immutable, non-null strings, with
 * no check on the format of dates or codes.
 */
package org.dorrolio.contactless.services.verity.issuecredential.request

data class MRZPassportCredentialRequest(
    val number: String,
    val issuingAuthority: String,
    val expiryDate: String,
    val nationality: String,
    val gender: String,
    val givenNames: String,
    val lastName: String,
    val dateOfBirth: String,
    val placeOfBirth: String,
    val createdAt: String,
    val issueDate: String,
)
