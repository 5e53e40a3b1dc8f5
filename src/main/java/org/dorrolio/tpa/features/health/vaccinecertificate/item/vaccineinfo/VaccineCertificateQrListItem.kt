/*
 * Recycler item holding an id and the QR image items shown together.
 */
package org.dorrolio.tpa.features.health.vaccinecertificate.item.vaccineinfo

import org.dorrolio.tpa.app.cell.RecyclerItem

data class VaccineCertificateQrListItem(
    override val id: Int,
    val qrCodeList: List<VaccineCertificateQRImageItem>
) : RecyclerItem
