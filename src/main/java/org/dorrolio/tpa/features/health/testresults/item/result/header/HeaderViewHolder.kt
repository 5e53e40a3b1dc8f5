/*
 * Shows a HeaderItem by setting its title string resource on the bound title view.
 */
package org.dorrolio.tpa.features.health.testresults.item.result.header

import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.health.databinding.HeaderItemBinding

class HeaderViewHolder(
   private val binding: HeaderItemBinding
) : BaseViewHolder<HeaderItem>(binding) {

   /**
    * The action callback is ignored, so header rows get no click handling.
    */
   override fun onBind(item: HeaderItem, action: ((Int, RecyclerItem) -> Unit)?) {
      binding.healthResultsTitle.setText(item.title)
   }
}
