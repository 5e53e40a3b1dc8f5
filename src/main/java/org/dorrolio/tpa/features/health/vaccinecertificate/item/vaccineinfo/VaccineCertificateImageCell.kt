/*
 * Connects QR image items to their view holder. belongsTo picks out VaccineCertificateQRImageItem,
 * holder inflates the QR image layout, and bind passes a matching item on to that holder.
 */
package org.dorrolio.tpa.features.health.vaccinecertificate.item.vaccineinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.databinding.VaccineCertificateQrImageItemBinding

object VaccineCertificateImageCell: Cell {
    override fun belongsTo(item: RecyclerItem?): Boolean {
        return item is VaccineCertificateQRImageItem
    }

    override fun holder(parent: ViewGroup): BaseViewHolder<*> {
        return VaccineCertificateQRImageViewHolder(
            VaccineCertificateQrImageItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun bind(
        holder: BaseViewHolder<*>, item: RecyclerItem?, listener: ((Int, RecyclerItem) -> Unit)?
    ) {
        // Only a matching holder and item pair is bound. Any other pair, or a null item, is
        // skipped silently.
        if (holder is VaccineCertificateQRImageViewHolder && item is VaccineCertificateQRImageItem) {
            holder.onBind(item, listener)
        }
    }

    /**
     * The QR image layout id serves as this cell's view type.
     */
    override fun type() = R.layout.vaccine_certificate_qr_image_item
}
