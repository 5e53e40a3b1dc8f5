/*
 * Adapts sharing-history rows for the cell-based list: it claims SharingHistoryItem entries,
 * builds a holder over the inflated row layout, and passes binding on to that holder.
 */
package org.dorrolio.tpa.features.privacy.sharinghistory.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.privacy.R
import org.dorrolio.tpa.features.privacy.databinding.ItemShareHistoryBinding
import org.dorrolio.tpa.features.privacy.sharinghistory.presentation.item.SharingHistoryItem

object HistoryCell : Cell {

    override fun belongsTo(item: RecyclerItem?): Boolean = item is SharingHistoryItem

    /**
     * The row layout's resource id is the view-type value this cell reports.
     */
    override fun type(): Int = R.layout.item_share_history

    override fun holder(parent: ViewGroup): BaseViewHolder<*> {
        // Passing false for attach leaves adding the row view to the list itself.
        val binding = ItemShareHistoryBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return SharingHistoryViewHolder(binding)
    }

    override fun bind(
        holder: BaseViewHolder<*>,
        item: RecyclerItem?,
        listener: ((Int, RecyclerItem) -> Unit)?
    ) {
        // A null item, a different item type or a different holder type is skipped, so that row
        // keeps whatever it showed before.
        if (holder is SharingHistoryViewHolder && item is SharingHistoryItem) {
            holder.onBind(item, listener)
        }
    }
}
