/*
 * Loads a journey by id, asks the travel status use case for the ok-to-travel status of its flight
 * segments, and turns the reason texts of the first status into bulleted display items. Every
 * outcome goes back through the continuation. Repository or status failures pass straight through.
 * A missing journey or an absent status becomes a no-entry error. Otherwise the result is a
 * success list. Each reason text is run through the style tag formatter and wrapped in a bullet
 * span, then paired with the first href value found in its raw text.
 */
package org.dorrolio.tpa.features.results.reasons.usecase

import android.graphics.Color
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import java.util.regex.Pattern
import kotlin.coroutines.resume
import org.dorrolio.tpa.app.flights.usecase.TravelStatusFetcherUseCase
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.flights.journeys.JourneyFetchParams
import org.dorrolio.tpa.components.repository.flights.journeys.JourneyRepository
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.features.results.reasons.presentation.item.TravelReasonsItem
import org.koin.core.component.inject

class TravelReasonsFetchUseCase : BaseUseCase {
    companion object {
        /**
         * Gap between the bullet and the text, used on every API level. The radius below is
         * applied only on API 28 and higher.
         */
        private const val GAP_WIDTH = 20
        private const val GAP_RADIUS = 12

        /**
         * A lazy capture of what sits between href=" and the next quote. For example, <a
         * href="x.html"> yields x.html.
         */
        private const val URL_REGEX = "href=\"(.*?)\""
    }

    private val styleTagFormatter: StyleTagFormatter by inject()
    private val travelStatusFetcherUseCase: TravelStatusFetcherUseCase by inject()
    private val journeyRepository: JourneyRepository by inject()

    /**
     * Fetch Travel Reasons from the [journeyId].
     */
    suspend fun getTravelReasons(journeyId: String) =
        createContextualSuspend<Either<RuntimeFailure, List<TravelReasonsItem>>> { ctx, continuation ->
            val params = JourneyFetchParams(listOf(journeyId))

            // Only the first journey's flight segments are checked; an empty list is reported as no
            // entry found.
            journeyRepository.get(params).onFailurePass(continuation).onSuccessLaunch(ctx) { repoJourneysList ->
                val journey = repoJourneysList.firstOrNull()
                    ?: return@onSuccessLaunch continuation.resume(RepoErrorConstants.sqlNoEntryFoundError(Exception()))

                // Null map values are dropped, so a status map that holds only nulls counts as no
                // status.
                travelStatusFetcherUseCase.getOkToTravelStatusInfo(journey.flightSegments).onFailurePass(continuation).onSuccess { okToTravelStatusMap ->
                    val okToTravelStatusList = okToTravelStatusMap.values.filterNotNull()
                    if (okToTravelStatusList.isNullOrEmpty()) {
                        continuation.resume(RepoErrorConstants.sqlNoEntryFoundError(Exception("No Travel Status")))
                    } else {
                        // Only one status is used, taken in the map's value iteration order.
                        val okToTravelStatus = okToTravelStatusList.first()

                        // Indices are numbered over the flattened texts before blank items are
                        // filtered out. For example, formatted texts "a", "", "b" get indices 0, 1
                        // and 2, and after filtering only 0 and 2 remain.
                        val reasonList = okToTravelStatus.reasons.map { it.texts }.flatten().mapIndexed { index, reasonText ->
                            TravelReasonsItem(okToTravelStatus.resultCode,
                                              index,
                                              setBulletPoints(SpannableString(styleTagFormatter.format(reasonText.text))),
                                              getHrefLinkIfExists(reasonText.text)
                            )
                        }.filterNot { it.spannableString.isNullOrEmpty() }
                        continuation.resume(Either.Success(reasonList))
                    }
                }
            }
        }

    /**
     * Marks the whole string as one bullet item. It changes the passed instance and returns that
     * same instance.
     */
    private fun setBulletPoints(spannableString: SpannableString): SpannableString {
        // The colour and radius constructor exists only from API 28 (P). Older versions get the
        // default bullet with only the gap set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            spannableString.setSpan(
                BulletSpan(GAP_WIDTH, Color.BLACK, GAP_RADIUS),
                0,
                spannableString.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        else
            spannableString.setSpan(
                BulletSpan(GAP_WIDTH),
                0,
                spannableString.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        return spannableString
    }

    private fun getHrefLinkIfExists(reasonText: String): String? {
        val regex = URL_REGEX
        // DOTALL lets a captured value run across line breaks.
        val p = Pattern.compile(regex, Pattern.DOTALL)
        val m = p.matcher(reasonText)
        val list: MutableList<String> = ArrayList()
        while (m.find()) {
            list.add(m.group(1))
        }
        // Only the first match is returned. If the text has no href, the result is null.
        return if (list.isEmpty()) {
            null
        } else list[0]
    }
}
