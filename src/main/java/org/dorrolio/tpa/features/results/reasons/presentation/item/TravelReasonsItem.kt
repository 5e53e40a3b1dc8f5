/*
 * Row data for a recycler list: a result code, an id, styled text and an optional link that is
 * null by default.
 */
package org.dorrolio.tpa.features.results.reasons.presentation.item

import android.text.SpannableString

import org.dorrolio.tpa.app.cell.RecyclerItem

data class TravelReasonsItem(
    val resultCode: String,
    override val id: Int,
    val spannableString: SpannableString,
    val hrefLink: String? = null
) : RecyclerItem
