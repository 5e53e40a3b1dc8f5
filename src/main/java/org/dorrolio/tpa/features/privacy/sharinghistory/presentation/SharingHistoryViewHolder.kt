/*
 * Fills one sharing-history row from its item: the shared date, the shared-to name and the shared
 * attributes go straight into three text views.
 */
package org.dorrolio.tpa.features.privacy.sharinghistory.presentation

import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.privacy.databinding.ItemShareHistoryBinding
import org.dorrolio.tpa.features.privacy.sharinghistory.presentation.item.SharingHistoryItem

class SharingHistoryViewHolder(
     private val binding: ItemShareHistoryBinding
) : BaseViewHolder<SharingHistoryItem>(binding) {

     /**
      * The listener argument is not used here, so binding attaches no tap handling to the row.
      */
     override fun onBind(item: SharingHistoryItem, listener: ((Int, RecyclerItem) -> Unit)?) {
          binding.apply {
               privacyHistoryInfoSharedDate.text = item.sharedDate
               privacyHistoryInfoSharedTo.text = item.name

               privacyHistoryInfoSharedValues.text = item.sharedAttributes
          }
     }
}
