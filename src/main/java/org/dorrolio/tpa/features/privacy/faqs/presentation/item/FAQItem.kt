/*
 * Immutable list row holding a styled FAQ question and answer plus an optional link.
 */
package org.dorrolio.tpa.features.privacy.faqs.presentation.item

import android.text.Spanned
import org.dorrolio.tpa.app.cell.RecyclerItem

data class FAQItem(
    override val id: Int,
    val question: Spanned,
    val answer: Spanned,
    val hrefLink: String? = null
) : RecyclerItem
