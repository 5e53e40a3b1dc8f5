/*
 * Carries one health credential's id, dates and result; type, technique, method, language and
 * typeIssueCountryCode may be null.
 */
package org.dorrolio.tpa.components.repository.oktotravel.status

data class HealthCredentialParams(
    val id: String,
    val type: String?,
    val takenDate: String,
    val resultDate: String,
    val result: String,
    val technique: String?,
    val method: String?,
    val language: String?,
    val typeIssueCountryCode: String?
)
