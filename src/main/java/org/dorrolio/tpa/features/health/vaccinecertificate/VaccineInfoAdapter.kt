/*
 * Registers exactly two cells with the base list adapter, VaccineInfoAdapter's info row cell first
 * and VaccineQrCodeCell second, so items are shown only through one of them.
 */
package org.dorrolio.tpa.features.health.vaccinecertificate

import org.dorrolio.tpa.app.cell.BaseListAdapter
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.features.health.vaccinecertificate.item.vaccineinfo.VaccineCertificateInfoCell
import org.dorrolio.tpa.features.health.vaccinecertificate.item.vaccineinfo.VaccineQrCodeCell

class VaccineInfoAdapter : BaseListAdapter(
    listOf<Cell>(VaccineCertificateInfoCell, VaccineQrCodeCell).toTypedArray()
)
