/*
 * Binds a requirement row: it wires or clears the value view's click callback, then renders the
 * item's styled string with the theme's dark hyperlink appearance.
 */
package org.dorrolio.tpa.features.requirements.presentation

import org.dorrolio.tpa.R
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.extensions.getStyle
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.features.requirements.databinding.ItemTravelRequirementBinding
import org.dorrolio.tpa.features.requirements.presentation.item.TravelRequirementItem

class TravelRequirementViewHolder(
    private val binding: ItemTravelRequirementBinding
) : BaseViewHolder<TravelRequirementItem>(binding) {

    override fun onBind(item: TravelRequirementItem, listener: ((Int, RecyclerItem) -> Unit)?) {
        // Without clearing on null, a recycled view would keep a callback set for an earlier item
        // and report that item on click.
        if (listener == null)
            binding.requirementItemValue.setOnSingleClickListener(null)
        else
            binding.requirementItemValue.setOnSingleClickListener { listener(it.id, item) }
        val context = binding.requirementItemValue.context
        binding.requirementItemValue.text = StyleTagFormatter(context)
            .format(
                item.spannableString,
                context.theme.getStyle(R.attr.textAppearanceHyperlinkDark)
            )
    }

}
