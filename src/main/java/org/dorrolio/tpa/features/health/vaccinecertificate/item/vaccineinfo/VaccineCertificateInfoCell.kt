/*
 * Connects info items to their view holder. belongsTo accepts only VaccineCertificateInfoItem,
 * holder inflates the result info layout, and bind forwards the item and listener.
 */
package org.dorrolio.tpa.features.health.vaccinecertificate.item.vaccineinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.databinding.HealthItemResultInfoBinding

object VaccineCertificateInfoCell: Cell {
    override fun belongsTo(item: RecyclerItem?) = item is VaccineCertificateInfoItem

    override fun holder(parent: ViewGroup): BaseViewHolder<*> {
        return VaccineCertificateInfoViewHolder(
            HealthItemResultInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun bind(
        holder: BaseViewHolder<*>,
        item: RecyclerItem?,
        listener: ((Int, RecyclerItem) -> Unit)?
    ) {
        // Both casts must succeed before binding. A mismatched holder or a null item leaves the
        // row as it was.
        if (holder is VaccineCertificateInfoViewHolder && item is VaccineCertificateInfoItem) {
            holder.onBind(item, listener)
        }
    }

    /**
     * The view type is the result info layout id, which the decoration also uses as its key.
     */
    override fun type() = R.layout.health_item_result_info
}
