/*
 * Draws a QR row. Each bind encodes the item's content as a QR code into a bitmap sized from the
 * qr_image_size dimension, hands that bitmap to Glide to show in the image view, and sets the
 * headline from the title resource.
 */
package org.dorrolio.tpa.features.health.vaccinecertificate.item.vaccineinfo

import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.core.usecase.QrGenerator
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.databinding.VaccineCertificateQrImageItemBinding

class VaccineCertificateQRImageViewHolder(val binding: VaccineCertificateQrImageItemBinding) :
    BaseViewHolder<VaccineCertificateQRImageItem>(binding) {
    override fun onBind(item: VaccineCertificateQRImageItem, listener: ((Int, RecyclerItem) -> Unit)?) {
        // The same pixel size is used for width and height, so the encoded image is square.
        val intSize = binding.root.resources.getDimensionPixelSize(R.dimen.qr_image_size)
        // A new bitmap is generated on every bind, including each rebind of a recycled row.
        val bitMap = QrGenerator().encodeAsBitmap(
            item.qrCodeContent,
            BarcodeFormat.QR_CODE,
            intSize,
            intSize
        )
        Glide.with(binding.root)
            .load(bitMap)
            .into(binding.qrImage)
        // Because title is an Int, setText treats it as a string resource id.
        binding.qrImageHeadline.setText(item.title)
    }
}
