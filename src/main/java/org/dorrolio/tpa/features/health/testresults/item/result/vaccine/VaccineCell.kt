/*
 * Connects VaccineItem rows to a RecyclerView: belongsTo claims the item, holder inflates the
 * vaccine result layout into a VaccineViewHolder, and bind hands the item and click listener to
 * it, while the layout id also serves as the view type.
 */
package org.dorrolio.tpa.features.health.testresults.item.result.vaccine

import android.view.LayoutInflater
import android.view.ViewGroup

import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.databinding.VaccineItemResultBinding

object VaccineCell : Cell {
    override fun belongsTo(item: RecyclerItem?) = item is VaccineItem

    override fun holder(parent: ViewGroup): BaseViewHolder<*> {
        val binding = VaccineItemResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VaccineViewHolder(binding)
    }

    override fun bind(
        holder: BaseViewHolder<*>,
        item: RecyclerItem?,
        listener: ((Int, RecyclerItem) -> Unit)?
    ) {
        // When the holder or item types don't match, nothing is bound and the row keeps its
        // earlier content.
        if (holder is VaccineViewHolder && item is VaccineItem) {
            holder.onBind(item, listener)
        }
    }

    override fun type(): Int = R.layout.vaccine_item_result
}
