/*
 * Copies an info item's title and value strings into the row's two text views.
 */
package org.dorrolio.tpa.features.health.vaccinecertificate.item.vaccineinfo

import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.health.databinding.HealthItemResultInfoBinding

class VaccineCertificateInfoViewHolder(
    private val binding: HealthItemResultInfoBinding
) : BaseViewHolder<VaccineCertificateInfoItem>(binding) {
    /**
     * Every bind sets both texts, so a recycled row keeps nothing from the item it showed before.
     */
    override fun onBind(item: VaccineCertificateInfoItem, listener: ((Int, RecyclerItem) -> Unit)?) {
        binding.healthResultInfoItemTitle.text = item.title
        binding.healthResultInfoItemValue.text = item.value
    }
}
