/*
 * Plugs header rows into a cell-based list. It claims HeaderItem entries, inflates a
 * HeaderItemBinding into a HeaderViewHolder, and passes binding on to that holder.
 */
package org.dorrolio.tpa.features.health.testresults.item.result.header

import android.view.LayoutInflater
import android.view.ViewGroup
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.databinding.HeaderItemBinding

object HeaderCell : Cell {

   override fun belongsTo(item: RecyclerItem?): Boolean = item is HeaderItem

   override fun holder(parent: ViewGroup): BaseViewHolder<*> {
      val binding = HeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      return HeaderViewHolder(binding)
   }

   /**
    * Binds only when the holder and the item both have the header types. Any other pairing is
    * skipped without error.
    */
   override fun bind(holder: BaseViewHolder<*>, item: RecyclerItem?, action: ((Int, RecyclerItem) -> Unit)?) {
      if (holder is HeaderViewHolder && item is HeaderItem)
         holder.onBind(item, action)
   }

   override fun type(): Int = R.layout.header_item
}
