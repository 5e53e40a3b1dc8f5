/*
 * Groups the detail texts belonging to one reason, identified by reasonsId.
 */
package org.dorrolio.tpa.components.repository.oktotravel.status

data class OkToTravelRepoReasons(
    val reasonsId: Int,
    val texts: List<RepoReasonDetails>
)
