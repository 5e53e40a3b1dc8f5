/*
 * Binds a TestCountryItem to its row, showing the name and sending row clicks, with the item, to
 * the list listener.
 */
package org.dorrolio.tpa.features.health.testcountry.presentation.item

import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.health.databinding.HealthCountryItemBinding

class TestCountryViewHolder(
    private val binding: HealthCountryItemBinding
) : BaseViewHolder<TestCountryItem>(binding) {
    override fun onBind(item: TestCountryItem, listener: ((Int, RecyclerItem) -> Unit)?) {
        // A holder bound again keeps its earlier click listener unless it is removed here, so a
        // null listener must clear it.
        if (listener == null) {
            binding.root.setOnClickListener(null)
        } else {
            binding.root.setOnClickListener { view ->
                listener.invoke(view.id, item)
            }
        }

        binding.healthResultsName.text = item.name
    }
}
