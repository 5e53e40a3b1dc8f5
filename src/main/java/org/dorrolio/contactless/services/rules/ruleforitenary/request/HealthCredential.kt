/*
 * Holds one health credential: id, dates and result must be present, while the five descriptive
 * fields may be null.
 */
package org.dorrolio.contactless.services.rules.ruleforitenary.request

data class HealthCredential(
    val credentialId: String,
    val type: String?,
    val takenDate: String,
    val resultDate: String,
    val result: String,
    val technique: String?,
    val method: String?,
    val language: String?,
    val typeIssueCountryCode: String?
)
