/*
 * Shows a certificate's QR images in a pager and links a tab layout to it as the page indicator.
 * The adapter is created and attached once per holder. Each bind only swaps the list of QR images.
 */
package org.dorrolio.tpa.features.health.vaccinecertificate.item.vaccineinfo

import com.google.android.material.tabs.TabLayoutMediator
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.health.databinding.VaccineCertificateViewpagerBinding

/**
 * Pages through the certificate's QR images; the tabs only act as page indicators.
 */
class VaccineCertificateQrViewPagerHolder(private val binding: VaccineCertificateViewpagerBinding) :
    BaseViewHolder<VaccineCertificateQrListItem>(binding) {

    /**
     * One adapter per holder, reused across binds.
     */
    private val qrCodeListAdapter = VaccineQrCodeListAdapter()

    init {
        binding.healthQrCodeList.adapter = qrCodeListAdapter
        // The configure callback does nothing, so tabs get no text or icon and serve only as
        // indicators.
        TabLayoutMediator(binding.qrCodeGuidelineIndicator, binding.healthQrCodeList) { _, _ -> }.attach()
    }

    override fun onBind(item: VaccineCertificateQrListItem, listener: ((Int, RecyclerItem) -> Unit)?) {
        // Replaces the list shown in the pager with this item's QR codes.
        qrCodeListAdapter.submitList(item.qrCodeList)
    }
}
