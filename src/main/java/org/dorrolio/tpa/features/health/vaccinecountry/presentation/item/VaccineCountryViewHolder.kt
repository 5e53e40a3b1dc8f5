/*
 * Shows a VaccineCountryItem's name in its row and wires the row's click.
 */
package org.dorrolio.tpa.features.health.vaccinecountry.presentation.item

import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.health.databinding.HealthCountryItemBinding

/**
 * Vaccine country view holder will update the country name field
 */
class VaccineCountryViewHolder(private val binding: HealthCountryItemBinding) :
    BaseViewHolder<VaccineCountryItem>(binding) {

    override fun onBind(item: VaccineCountryItem, listener: ((Int, RecyclerItem) -> Unit)?) {
        listener?.let {
            // Here it is the clicked root view, so the first argument is that view's id.
            binding.root.setOnClickListener { listener(it.id, item) }
        } ?: binding.root.setOnClickListener(null)
        binding.healthResultsName.text = item.name
    }
}
