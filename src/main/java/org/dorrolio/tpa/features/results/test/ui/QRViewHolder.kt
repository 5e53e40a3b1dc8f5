/*
 * Holds one page of the QR pager and keeps the ImageView found once by R.id.qr_image.
 */
package org.dorrolio.tpa.features.results.test.ui

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import org.dorrolio.tpa.features.results.R

internal class QRViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val qrImage: ImageView = view.findViewById(R.id.qr_image)
}
