/*
 * List adapter whose single registered cell is VaccineCertificateImageCell.
 */
package org.dorrolio.tpa.features.health.vaccinecertificate.item.vaccineinfo

import org.dorrolio.tpa.app.cell.BaseListAdapter
import org.dorrolio.tpa.app.cell.Cell

internal class VaccineQrCodeListAdapter : BaseListAdapter(arrayOf<Cell>(VaccineCertificateImageCell))
