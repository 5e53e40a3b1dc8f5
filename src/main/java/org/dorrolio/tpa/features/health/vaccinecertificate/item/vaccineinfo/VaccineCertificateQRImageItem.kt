/*
 * Data for one QR row: title is a string resource id, and the QR content may be null.
 */
package org.dorrolio.tpa.features.health.vaccinecertificate.item.vaccineinfo

import org.dorrolio.tpa.app.cell.RecyclerItem

data class VaccineCertificateQRImageItem(
    override val id: Int,
    val title: Int,
    val qrCodeContent: String?
) : RecyclerItem
