/*
 * Fills one vaccine result row by setting or clearing its click listener, then showing the item's
 * date.
 */
package org.dorrolio.tpa.features.health.testresults.item.result.vaccine

import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.health.databinding.VaccineItemResultBinding

class VaccineViewHolder(
    private val binding: VaccineItemResultBinding,
) : BaseViewHolder<VaccineItem>(binding) {
    override fun onBind(item: VaccineItem, listener: ((Int, RecyclerItem) -> Unit)?) {
        // Holders are recycled, so a null listener must clear the old one or an earlier item's
        // click would still fire.
        if (listener == null) {
            binding.healthResultBackgroundLayout.setOnClickListener(null)
        } else {
            binding.healthResultBackgroundLayout.setOnClickListener {
                // Passes the clicked view's id, not item.id.
                listener.invoke(it.id, item)
            }
        }

        binding.healthResultDate.text = item.date
    }
}
