/*
 * Pairs a numeric detail id with its text for a reason.
 */
package org.dorrolio.tpa.components.repository.oktotravel.status

data class RepoReasonDetails(
    val id: Int,
    val text: String
)
