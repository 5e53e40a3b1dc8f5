/*
 * Flattens a requirements response into one ordered list of recycler rows. Each header group
 * becomes a header row followed by one row per detail of every requirement in that group. All row
 * text is passed through the injected StyleTagFormatter and wrapped in a SpannableString. Detail
 * rows also carry the first href target taken from their raw text. One counter numbers every row
 * across all groups.
 */
package org.dorrolio.tpa.features.requirements.usecase

import android.text.SpannableString
import java.util.regex.Pattern
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.travelrequirements.FlightTravelRequirementDetails
import org.dorrolio.tpa.components.repository.travelrequirements.RepositoryFlightTravelRequirement
import org.dorrolio.tpa.features.requirements.presentation.item.HeaderTravelRequirementItem
import org.dorrolio.tpa.features.requirements.presentation.item.TravelRequirementItem
import org.koin.core.component.inject

class TravelRequirementItemConverterUseCase : BaseUseCase {

    private val styleTagFormatter: StyleTagFormatter by inject()

    fun convertTravelResponseToTravelRequirementsList(travelRequirementRepository: RepositoryFlightTravelRequirement): List<RecyclerItem> {

        val resultListItems: MutableList<RecyclerItem> = mutableListOf()
        // The counter is shared by headers and details, so positions run unbroken over the whole
        // list; e.g. a header with two details takes 0, 1 and 2, and the next header takes 3.
        var position = 0

        travelRequirementRepository.travelRequirements.forEach { itemHeaderTravelRequirement ->

            resultListItems.add(
                HeaderTravelRequirementItem(
                    position++,
                    SpannableString(
                        styleTagFormatter.format(
                            itemHeaderTravelRequirement.header
                        )
                    )
                )
            )

            val requirementsList = itemHeaderTravelRequirement.requirements.flatMap { requirement ->
                requirement.details.map { details ->
                    TravelRequirementItem(
                        position++,
                        SpannableString(
                            styleTagFormatter.format(
                                details.text
                            )
                        ),
                        details.getHrefLinkIfExists()
                    )
                }
            }.toMutableList()

            resultListItems.addAll(requirementsList)
        }

        // Returns a read-only copy; an empty response gives an empty list.
        return resultListItems.toList()
    }

    // Returns the first href target found in the text, or an empty string if there is none
    private fun FlightTravelRequirementDetails.getHrefLinkIfExists(): String {

        // Non-greedy capture with DOTALL; for text holding href="x" and later href="y", find stops
        // at the first match and returns x. The pattern is compiled again on every call.
        val pattern = Pattern.compile(URL_REGEX, Pattern.DOTALL)

        pattern.matcher(this.text).let { matcher ->
            if (matcher.find())
                return matcher.group(1)
        }

        return ""
    }

    companion object {
        private const val URL_REGEX = "href=\"(.*?)\""
    }
}
