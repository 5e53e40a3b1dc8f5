/*
 * List row model for the requirements header, pairing a row id with styled text.
 */
package org.dorrolio.tpa.features.requirements.presentation.item

import android.text.SpannableString
import org.dorrolio.tpa.app.cell.RecyclerItem

data class HeaderTravelRequirementItem(
    override val id: Int,
    val spannableString: SpannableString
) : RecyclerItem
