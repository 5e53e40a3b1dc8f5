/*
 * Handles the list cell for TravelReasonsItem rows. belongsTo matches items by type, holder
 * inflates ItemTravelReasonsBinding into a TravelReasonsViewHolder, and bind forwards the item and
 * listener to that holder.
 */
package org.dorrolio.tpa.features.results.reasons.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.results.R
import org.dorrolio.tpa.features.results.databinding.ItemTravelReasonsBinding
import org.dorrolio.tpa.features.results.reasons.presentation.item.TravelReasonsItem

object TravelReasonsCell : Cell {

    override fun belongsTo(item: RecyclerItem?): Boolean {
        return item is TravelReasonsItem
    }

    override fun holder(parent: ViewGroup): BaseViewHolder<*> {
        // Passing false leaves attaching to the list; parent still supplies the layout params.
        val binding = ItemTravelReasonsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TravelReasonsViewHolder(binding)
    }

    override fun bind(
        holder: BaseViewHolder<*>,
        item: RecyclerItem?,
        listener: ((Int, RecyclerItem) -> Unit)?
    ) {
        // A holder or item of another type is skipped, so nothing is bound.
        if (holder is TravelReasonsViewHolder && item is TravelReasonsItem) {
            holder.onBind(item, listener)
        }
    }

    /**
     * The layout resource id doubles as the view type, keeping it distinct from cells with other
     * layouts.
     */
    override fun type(): Int = R.layout.item_travel_reasons
}
