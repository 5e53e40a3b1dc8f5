/*
 * Fills one result-info row from its item.
 */
package org.dorrolio.tpa.features.health.singleresult.item.resultinfo

import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.health.databinding.HealthItemResultInfoBinding

class SingleResultInfoViewHolder(private val binding: HealthItemResultInfoBinding) : BaseViewHolder<SingleResultInfoItem>(binding) {

    override fun onBind(item: SingleResultInfoItem, listener: ((type: Int, item: RecyclerItem) -> Unit)?) {
        with(binding) {
            // The title is an Int, so setText resolves it as a string resource id; the value is
            // already text and is set as is.
            healthResultInfoItemTitle.setText(item.title)
            healthResultInfoItemValue.text = item.value
        }
    }
}
