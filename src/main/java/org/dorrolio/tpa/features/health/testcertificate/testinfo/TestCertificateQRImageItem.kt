package org.dorrolio.tpa.features.health.testcertificate.testinfo

import org.dorrolio.tpa.app.cell.RecyclerItem

/**
 * App specific wrapper for displaying the QR code of the test certificate
 *
 * This class can be used as a data item for [androidx.recyclerview.widget.RecyclerView.Adapter]
 */
data class TestCertificateQRImageItem(
    override val id: Int,
    val title: Int,
    val qrCodeContent: String?
) : RecyclerItem
