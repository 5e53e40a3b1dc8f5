/*
 * Lets a shared recycler list show VaccineCountryItem rows: belongsTo picks this cell, holder
 * inflates the row, and bind passes the item on to VaccineCountryViewHolder.
 */
package org.dorrolio.tpa.features.health.vaccinecountry.presentation.item

import android.view.LayoutInflater
import android.view.ViewGroup

import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.databinding.HealthCountryItemBinding

/**
 * Vaccine country cell will be bound to a [VaccineCountryItem] item
 */
object VaccineCountryCell : Cell {

    override fun belongsTo(item: RecyclerItem?) = item is VaccineCountryItem

    /**
     * The layout id serves as the view type and is the same id VaccineCountryItemDecoration is
     * built with.
     */
    override fun type() = R.layout.health_country_item

    override fun holder(parent: ViewGroup): BaseViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because the list attaches the row itself.
        val binding = HealthCountryItemBinding.inflate(inflater, parent, false)
        return VaccineCountryViewHolder(binding)
    }

    override fun bind(
        holder: BaseViewHolder<*>,
        item: RecyclerItem?,
        listener: ((Int, RecyclerItem) -> Unit)?
    ) {
        // Any other holder or item pair, including a null item, is skipped without binding.
        if (holder is VaccineCountryViewHolder && item is VaccineCountryItem) {
            holder.onBind(item, listener)
        }
    }
}
