/*
 * Binds one travel reasons row by styling the item's spannable text through StyleTagFormatter with
 * the theme's dark hyperlink text appearance. Taps on that text are forwarded to the list listener
 * with the tapped view's id and the bound item.
 */
package org.dorrolio.tpa.features.results.reasons.presentation

import android.annotation.SuppressLint
import org.dorrolio.tpa.R
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.extensions.getStyle
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.features.results.databinding.ItemTravelReasonsBinding
import org.dorrolio.tpa.features.results.reasons.presentation.item.TravelReasonsItem

class TravelReasonsViewHolder(private val binding: ItemTravelReasonsBinding) :
    BaseViewHolder<TravelReasonsItem>(binding) {

    @SuppressLint("RestrictedApi")
    override fun onBind(item: TravelReasonsItem, listener: ((Int, RecyclerItem) -> Unit)?) {
        // When no listener is given, the click handler is reset to null, so a recycled view does
        // not keep a previous row's handler.
        listener?.let { onClickListener ->
            binding.reasonItemValue.setOnSingleClickListener {
                onClickListener(
                    it.id,
                    item
                )
            }
        } ?: binding.reasonItemValue.setOnSingleClickListener(null)

        val ctx = binding.reasonItemValue.context
        binding.reasonItemValue.text = StyleTagFormatter(ctx).format(
            item.spannableString,
            ctx.theme.getStyle(R.attr.textAppearanceHyperlinkDark)
        )
    }
}
