package org.dorrolio.contactless.services.verity.issuecredential.request

/**
 * Passport data groups and security object, sent to issue a passport credential.
 */
data class PassportCredentialRequest(
    val dg1: String,
    val dg2: String,
    val sodBody: String,
    val createdAt: String
)
