/*
 * Registers the result-info row with the recycler cell system. The layout resource id doubles as
 * the view type, and belongsTo claims only SingleResultInfoItem. holder inflates the binding into
 * a SingleResultInfoViewHolder, and bind hands the item and listener to that holder's onBind.
 */
package org.dorrolio.tpa.features.health.singleresult.item.resultinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.databinding.HealthItemResultInfoBinding

/**
 * Cell implementation which display test result
 */
internal object SingleResultInfoCell : Cell {

    override fun type(): Int = R.layout.health_item_result_info

    override fun belongsTo(item: RecyclerItem?): Boolean = item is SingleResultInfoItem

    override fun holder(parent: ViewGroup): BaseViewHolder<*> {
        // The view is not attached to parent here, because the RecyclerView adds it itself.
        val binding = HealthItemResultInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SingleResultInfoViewHolder(binding)
    }

    override fun bind(holder: BaseViewHolder<*>, item: RecyclerItem?, listener: ((type: Int, item: RecyclerItem) -> Unit)?) {
        // A holder or item of another type, including a null item, is skipped without binding.
        if (holder is SingleResultInfoViewHolder && item is SingleResultInfoItem) holder.onBind(item, listener)
    }
}
