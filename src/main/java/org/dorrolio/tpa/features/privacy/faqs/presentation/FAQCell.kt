/*
 * Plugs FAQ rows into the shared cell framework. It claims FAQItem entries, inflates an
 * ItemFaqBinding-backed FAQsViewHolder for each new row, and passes the item and click listener to
 * that holder when binding.
 */
package org.dorrolio.tpa.features.privacy.faqs.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.privacy.R
import org.dorrolio.tpa.features.privacy.databinding.ItemFaqBinding
import org.dorrolio.tpa.features.privacy.faqs.presentation.item.FAQItem

object FAQCell : Cell {

  override fun belongsTo(item: RecyclerItem?): Boolean = item is FAQItem

  override fun holder(parent: ViewGroup): BaseViewHolder<*> {
    val inflater = LayoutInflater.from(parent.context)
    // Passing false for attachToParent leaves the inflated row unattached, so the list can add it
    // itself.
    val binding = ItemFaqBinding.inflate(inflater, parent, false)
    return FAQsViewHolder(binding)
  }

  override fun bind(
    holder: BaseViewHolder<*>,
    item: RecyclerItem?,
    listener: ((id: Int, item: RecyclerItem) -> Unit)?
  ) {
    // If the holder or item has any other type, the row is skipped and left unbound.
    if (holder is FAQsViewHolder && item is FAQItem) holder.onBind(item, listener)
  }

  override fun type(): Int = R.layout.item_faq
}
