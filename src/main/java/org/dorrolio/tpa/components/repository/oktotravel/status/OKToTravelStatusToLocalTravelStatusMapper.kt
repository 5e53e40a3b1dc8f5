/*
 * Turns a TimaticResult into a LocalTravelStatus for the user given at construction. map copies
 * the result code, credential ids and journey id directly, while getReasons flattens the
 * per-journey reason lists into one list and converts each reason's texts into ReasonDetails.
 */
package org.dorrolio.tpa.components.repository.oktotravel.status

import org.dorrolio.contactless.services.rules.oktotravelstatus.TimaticResult
import org.dorrolio.tpa.components.local.oktotravelstatus.LocalTravelStatus
import org.dorrolio.tpa.components.local.oktotravelstatus.ReasonDetails
import org.dorrolio.tpa.components.local.oktotravelstatus.TravelReasons
import org.dorrolio.tpa.components.repository.base.RepositoryMapper

class OKToTravelStatusToLocalTravelStatusMapper(val userId: String): RepositoryMapper<LocalTravelStatus, TimaticResult> {

    override fun map(model: TimaticResult): LocalTravelStatus {
        val reasons  = getReasons(model)
        return LocalTravelStatus(
            userId, model.resultCode, model.credentialIds, reasons, model.journeyId
        )
    }

    /**
     * Reasons from every journeyReasons entry are appended in order into one list, so a result
     * with two journeys holding two and three reasons yields five TravelReasons with no journey
     * boundary kept.
     */
    private fun getReasons(model: TimaticResult): List<TravelReasons> {
        val reasonsMapped = ArrayList<TravelReasons>()
        val reasonsToRemove = ArrayList<Boolean>()
        model.journeyReasons.forEach { journeyReason ->
            val reasons = journeyReason.reasons
            val mappedReasons = ArrayList<TravelReasons>()
            reasons.forEach { reason ->
                val reasonsId = reason.reasonsId
                val texts = reason.texts
                val reasonDetails = ArrayList<ReasonDetails>()
                texts.forEach { text ->
                    reasonDetails.add(
                        ReasonDetails(
                            text.id,
                            text.text,
                        )
                    )
                }
                val mappedReason = TravelReasons(
                    reasonsId,
                    reasonDetails
                )
                mappedReasons.add(mappedReason)
            }
            // addAll appends this journey's reasons after those of earlier journeys; a journey
            // with no reasons adds nothing.
            reasonsToRemove.add(reasonsMapped.addAll(mappedReasons))
        }
        return reasonsMapped
    }
}
