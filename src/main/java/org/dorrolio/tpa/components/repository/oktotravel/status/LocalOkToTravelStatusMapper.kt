/*
 * Converts a locally stored travel status into the repository OkToTravelStatus model by copying
 * its result code, journey id and credential ids, and rebuilding each reason group with its text
 * details. Reason groups keep their input order, and texts keep their order within each group.
 */
package org.dorrolio.tpa.components.repository.oktotravel.status

import org.dorrolio.tpa.components.local.oktotravelstatus.LocalTravelStatus
import org.dorrolio.tpa.components.repository.base.RepositoryMapper

class LocalOkToTravelStatusMapper: RepositoryMapper<OkToTravelStatus, LocalTravelStatus> {

    override fun map(model: LocalTravelStatus): OkToTravelStatus {
        val resultCode = model.resultCode
        val journeyID = model.journeyId
        val credentialIds = model.credentialIds
        val allReasons = model.reasons

        val reasonsMapped = ArrayList<OkToTravelRepoReasons>()
        allReasons.forEach { reasons  ->
            val reasonsId = reasons.reasonsId
            val reasonsDetail = reasons.texts
            val reasonDetailsMapped = ArrayList<RepoReasonDetails>()
            reasonsDetail.forEach { reasonDetails ->
                reasonDetailsMapped.add(
                    RepoReasonDetails(
                        reasonDetails.id,
                        reasonDetails.text
                    )
                )
            }
           val reasonMapped =
                OkToTravelRepoReasons(
                    reasonsId,
                    reasonDetailsMapped
                )
            reasonsMapped.add(reasonMapped)
        }

        // The fourth constructor argument is always an empty list, so that field is never filled
        // from the local record.
        return OkToTravelStatus(
            resultCode,
            reasonsMapped,
            credentialIds, emptyList(),
            journeyID
        )
    }
}
