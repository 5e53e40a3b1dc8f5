package org.dorrolio.tpa.features.health.vaccinecertificate.item.vaccineinfo

import org.dorrolio.tpa.app.cell.BaseListAdapter

/**
 * Renders only rows that VaccineCertificateImageCell accepts.
 */
internal class VaccineQrCodeListAdapter : BaseListAdapter(VaccineCertificateImageCell)
