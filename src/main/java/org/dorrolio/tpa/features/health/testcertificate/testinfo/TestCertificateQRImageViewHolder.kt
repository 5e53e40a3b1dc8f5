/*
 * Renders a QR image row. onBind reads a pixel size, encodes qrCodeContent into a bitmap with
 * QrGenerator, hands that bitmap to Glide for the image view, and sets the headline.
 */
package org.dorrolio.tpa.features.health.testcertificate.testinfo

import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.core.usecase.QrGenerator
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.databinding.TestCertificateQrImageItemBinding

/**
 * Test certificate QR image ViewHolder
 *
 * On bind generates and shows the QR code image of a test certificate item
 *
 * @see TestCertificateQRImageItem
 */
class TestCertificateQRImageViewHolder(val binding: TestCertificateQrImageItemBinding) :
    BaseViewHolder<TestCertificateQRImageItem>(binding) {

    override fun onBind(item: TestCertificateQRImageItem, listener: ((Int, RecyclerItem) -> Unit)?) {

        // The same value is used for width and height, so the code comes out square.
        val size = binding.root.resources.getDimensionPixelSize(R.dimen.qr_image_size);
        // Encoding runs on the calling thread on every bind, with a new QrGenerator each time.
        val bitmap = QrGenerator().encodeAsBitmap(
            item.qrCodeContent, BarcodeFormat.QR_CODE, size, size,
        )

        Glide.with(binding.root)
            .load(bitmap)
            .into(binding.qrImage)

        // title is a string resource id, so the Int overload of setText resolves it.
        binding.qrImageHeadline.setText(item.title)
    }
}
