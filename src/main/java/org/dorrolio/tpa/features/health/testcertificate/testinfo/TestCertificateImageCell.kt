/*
 * Adapter delegate for QR image rows. It claims only TestCertificateQRImageItem instances,
 * inflates the QR layout into a TestCertificateQRImageViewHolder, and passes binding on to that
 * holder. The layout resource id also serves as its type, so holder and type refer to the same
 * layout.
 */
package org.dorrolio.tpa.features.health.testcertificate.testinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.databinding.TestCertificateQrImageItemBinding

/**
 * Delegate for [RecyclerItem] of type [TestCertificateQRImageItem]
 */
object TestCertificateImageCell : Cell {

    override fun belongsTo(item: RecyclerItem?): Boolean {
        return item is TestCertificateQRImageItem
    }

    override fun holder(parent: ViewGroup): BaseViewHolder<*> {
        // Passing false for attaching keeps the parent only for layout params, because
        // RecyclerView adds the view itself.
        val binding = TestCertificateQrImageItemBinding.inflate(
            LayoutInflater.from(parent.context), parent,
            false
        )

        return TestCertificateQRImageViewHolder(binding)
    }

    override fun bind(
        holder: BaseViewHolder<*>,
        item: RecyclerItem?,
        listener: ((actionId: Int, item: RecyclerItem) -> Unit)?
    ) {
        // Holder and item arrive loosely typed, so both are checked, and a mismatched pair is
        // silently skipped.
        if (holder is TestCertificateQRImageViewHolder && item is TestCertificateQRImageItem)
            holder.onBind(item, listener)
    }

    override fun type(): Int {
        return R.layout.test_certificate_qr_image_item
    }
}
