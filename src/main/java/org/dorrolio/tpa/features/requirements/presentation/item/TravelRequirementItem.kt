/*
 * List row model for one requirement: a row id, styled text, and a link string.
 */
package org.dorrolio.tpa.features.requirements.presentation.item

import android.text.SpannableString
import org.dorrolio.tpa.app.cell.RecyclerItem

data class TravelRequirementItem(
    override val id: Int,
    val spannableString: SpannableString,
    val hrefLink: String
) : RecyclerItem
