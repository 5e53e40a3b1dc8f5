package org.dorrolio.tpa.features.health.vaccinecertificate.item.vaccineinfo

import org.dorrolio.tpa.app.cell.BaseListAdapter

/**
 * Renders only rows that VaccineQrCodeCell accepts, i.e. VaccineCertificateQrListItem.
 */
internal class VaccineQrCodeAdapter : BaseListAdapter(VaccineQrCodeCell)
