/*
 * Connects test-country rows to the shared cell list: belongsTo selects this cell for a
 * TestCountryItem, holder inflates the row, and bind passes the item and listener on to
 * TestCountryViewHolder.
 */
package org.dorrolio.tpa.features.health.testcountry.presentation.item

import android.view.LayoutInflater
import android.view.ViewGroup
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.databinding.HealthCountryItemBinding

/**
 * Cell implementation for a test country listing.
 */
object TestCountryCell : Cell {
    override fun belongsTo(item: RecyclerItem?): Boolean = item is TestCountryItem

    override fun holder(parent: ViewGroup): BaseViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        // Passing false applies the parent's layout params without attaching the view to the
        // parent.
        val binding = HealthCountryItemBinding.inflate(inflater, parent, false)
        return TestCountryViewHolder(binding)
    }

    override fun bind(
        holder: BaseViewHolder<*>,
        item: RecyclerItem?,
        listener: ((Int, RecyclerItem) -> Unit)?
    ) {
        // If the holder or the item has another type, nothing is bound.
        if (holder is TestCountryViewHolder && item is TestCountryItem) {
            holder.onBind(item, listener)
        }
    }

    /**
     * The row layout id also serves as the view type, the same id TestCountryItemDecoration is
     * keyed on.
     */
    override fun type(): Int = R.layout.health_country_item
}
