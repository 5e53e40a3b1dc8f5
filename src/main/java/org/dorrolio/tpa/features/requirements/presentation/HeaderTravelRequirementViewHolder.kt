/*
 * Binds a header row by rendering the item's styled string into the origin and destination title,
 * using the theme's darkest hyperlink text appearance; the row never reacts to clicks.
 */
package org.dorrolio.tpa.features.requirements.presentation

import org.dorrolio.tpa.R
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.extensions.getStyle
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.features.requirements.databinding.HeaderTravelRequirementBinding
import org.dorrolio.tpa.features.requirements.presentation.item.HeaderTravelRequirementItem

class HeaderTravelRequirementViewHolder(
    private val binding: HeaderTravelRequirementBinding
) : BaseViewHolder<HeaderTravelRequirementItem>(binding) {

    override fun onBind(item: HeaderTravelRequirementItem, listener: ((Int, RecyclerItem) -> Unit)?) {
        val context = binding.requirementOriginDestinationTitle.context
        // Clears any click listener on the title and ignores the listener argument, so a recycled
        // view stays inert.
        binding.requirementOriginDestinationTitle.setOnSingleClickListener(null)
        // The style is resolved from the view context's theme on each bind, so it follows whatever
        // theme that context carries.
        binding.requirementOriginDestinationTitle.text = StyleTagFormatter(context)
            .format(
                item.spannableString,
                context.theme.getStyle(R.attr.textAppearanceHyperlinkDarkest)
            )
    }

}
