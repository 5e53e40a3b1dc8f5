/*
 * Pages through QR codes. Each position in qrStrings gets an inflated image page, and binding
 * generates a square QR bitmap of qrSize by qrSize that Glide then shows. The page count always
 * equals the array length.
 */
package org.dorrolio.tpa.features.results.test.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import org.dorrolio.tpa.core.usecase.QrGenerator
import org.dorrolio.tpa.features.results.R

internal class QrPagerAdapter(private val qrStrings: Array<String>, private val qrSize: Int) : RecyclerView.Adapter<QRViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QRViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.results_vaccine_certificate_qr_image_item, parent, false)
        return QRViewHolder(view)
    }

    override fun onBindViewHolder(holder: QRViewHolder, position: Int) {
        // A new generator and a new bitmap are created on every bind, so returning to a page
        // re-encodes its string.
        val bitmap = QrGenerator().encodeAsBitmap(qrStrings[position], BarcodeFormat.QR_CODE, qrSize, qrSize)
        // Glide is tied to the item view, so the load follows that view's lifecycle.
        Glide.with(holder.itemView).load(bitmap).into(holder.qrImage)
    }

    override fun getItemCount(): Int {
        return qrStrings.size
    }
}
