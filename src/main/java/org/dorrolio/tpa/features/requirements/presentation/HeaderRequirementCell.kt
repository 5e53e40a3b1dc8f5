/*
 * Adapter cell for header rows: it claims HeaderTravelRequirementItem instances, inflates the
 * header layout into a HeaderTravelRequirementViewHolder and hands matching holder and item pairs
 * to that holder's onBind.
 */
package org.dorrolio.tpa.features.requirements.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.requirements.R
import org.dorrolio.tpa.features.requirements.databinding.HeaderTravelRequirementBinding
import org.dorrolio.tpa.features.requirements.presentation.item.HeaderTravelRequirementItem

object HeaderRequirementCell : Cell {

    override fun belongsTo(item: RecyclerItem?): Boolean {
        return item is HeaderTravelRequirementItem
    }

    override fun holder(parent: ViewGroup): BaseViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false, so the parent only supplies layout params and the RecyclerView
        // attaches the view itself.
        val binding = HeaderTravelRequirementBinding.inflate(inflater, parent, false)
        return HeaderTravelRequirementViewHolder(binding)
    }

    override fun type(): Int {
        return R.layout.header_travel_requirement
    }

    override fun bind(holder: BaseViewHolder<*>, item: RecyclerItem?, listener: ((Int, RecyclerItem) -> Unit)?) {
        // Any other holder or item type is skipped without error, so a mismatched pair leaves the
        // row unbound rather than throwing.
        if (holder is HeaderTravelRequirementViewHolder && item is HeaderTravelRequirementItem) {
            holder.onBind(item, listener)
        }
    }
}
