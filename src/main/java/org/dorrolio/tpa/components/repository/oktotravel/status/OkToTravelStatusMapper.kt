/*
 * Converts a TimaticResult into an OkToTravelStatus by copying its result code and ids, and by
 * flattening the per-journey reasons into the repository reason and detail types.
 */
package org.dorrolio.tpa.components.repository.oktotravel.status

import org.dorrolio.contactless.services.rules.oktotravelstatus.TimaticResult
import org.dorrolio.tpa.components.repository.base.RepositoryMapper

internal class OkToTravelStatusMapper : RepositoryMapper<OkToTravelStatus, TimaticResult> {
    override fun map(model: TimaticResult): OkToTravelStatus {
        val reasons = getReasons(model)
        // okToTravelStatusChanged keeps its default of false, because this mapper never sets it.
        return OkToTravelStatus(
            model.resultCode,
            reasons,
            credentialIds = model.credentialIds,
            segmentIds = model.segmentIds,
            journeyId = model.journeyId
        )
    }

    // Flattens the reasons of all journeys into one list
    private fun getReasons(model: TimaticResult): List<OkToTravelRepoReasons> {
        val list = mutableListOf<OkToTravelRepoReasons>()
        // Each journey's reasons are appended in turn, so the output follows journey order, then
        // reason order. An empty journeyReasons yields an empty list.
        model.journeyReasons.map {
            list.addAll(it.reasons.map { reasons ->
                OkToTravelRepoReasons(reasons.reasonsId, reasons.texts.map { details ->
                    RepoReasonDetails(details.id, details.text)
                })
            })
        }
        return list
    }
}
