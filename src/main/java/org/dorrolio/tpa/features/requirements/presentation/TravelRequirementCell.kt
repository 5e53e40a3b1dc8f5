/*
 * Adapter cell for requirement rows: it claims TravelRequirementItem instances, inflates the item
 * layout into a TravelRequirementViewHolder and forwards matching pairs, together with the click
 * listener, to that holder's onBind.
 */
package org.dorrolio.tpa.features.requirements.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.requirements.R
import org.dorrolio.tpa.features.requirements.databinding.ItemTravelRequirementBinding
import org.dorrolio.tpa.features.requirements.presentation.item.TravelRequirementItem

object TravelRequirementCell : Cell {

    override fun belongsTo(item: RecyclerItem?): Boolean {
        return item is TravelRequirementItem
    }

    override fun holder(parent: ViewGroup): BaseViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemTravelRequirementBinding.inflate(inflater, parent, false)
        return TravelRequirementViewHolder(binding)
    }

    override fun type(): Int {
        // The layout resource id doubles as the view type, so it stays distinct from the header
        // cell's as long as the two layouts differ.
        return R.layout.item_travel_requirement
    }

    override fun bind(holder: BaseViewHolder<*>, item: RecyclerItem?, listener: ((Int, RecyclerItem) -> Unit)?) {
        if (holder is TravelRequirementViewHolder && item is TravelRequirementItem) {
            holder.onBind(item, listener)
        }
    }
}
