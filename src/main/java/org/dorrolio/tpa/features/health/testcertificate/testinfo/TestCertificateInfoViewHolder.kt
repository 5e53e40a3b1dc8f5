package org.dorrolio.tpa.features.health.testcertificate.testinfo

import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.health.databinding.HealthItemResultInfoBinding

/**
 * Test certificate info ViewHolder
 *
 * On bind shows the title and value of a test certificate info item
 *
 * @see TestCertificateInfoItem
 */
class TestCertificateInfoViewHolder(private val binding: HealthItemResultInfoBinding) :
    BaseViewHolder<TestCertificateInfoItem>(binding) {

    override fun onBind(item: TestCertificateInfoItem, listener: ((Int, RecyclerItem) -> Unit)?) {
        // Both texts are overwritten on every bind, so a recycled holder never keeps the previous
        // item's title or value.
        binding.healthResultInfoItemTitle.text = item.title
        binding.healthResultInfoItemValue.text = item.value
    }
}
