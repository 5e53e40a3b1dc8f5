/*
 * Renders a VaccineCertificateQrListItem inside a view-pager layout. belongsTo claims only that
 * item type, and holder inflates the pager binding without attaching it to the parent. bind then
 * forwards the item and listener to that holder.
 */
package org.dorrolio.tpa.features.health.vaccinecertificate.item.vaccineinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.databinding.VaccineCertificateViewpagerBinding

internal object VaccineQrCodeCell : Cell {
    override fun belongsTo(item: RecyclerItem?): Boolean {
        return item is VaccineCertificateQrListItem
    }

    override fun holder(parent: ViewGroup): BaseViewHolder<*> {
        return VaccineCertificateQrViewPagerHolder(VaccineCertificateViewpagerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun bind(holder: BaseViewHolder<*>, item: RecyclerItem?, listener: ((Int, RecyclerItem) -> Unit)?) {
        // A mismatched holder or item type is silently skipped rather than cast.
        if (holder is VaccineCertificateQrViewPagerHolder && item is VaccineCertificateQrListItem)
            holder.onBind(item, listener)
    }

    /**
     * Returns the pager layout id as this cell's type value.
     */
    override fun type(): Int = R.layout.vaccine_certificate_viewpager
}
