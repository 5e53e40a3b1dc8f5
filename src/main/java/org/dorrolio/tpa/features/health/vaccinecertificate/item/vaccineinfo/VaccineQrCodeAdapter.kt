/*
 * List adapter registering VaccineQrCodeCell as its single cell type.
 */
package org.dorrolio.tpa.features.health.vaccinecertificate.item.vaccineinfo

import org.dorrolio.tpa.app.cell.BaseListAdapter
import org.dorrolio.tpa.app.cell.Cell

internal class VaccineQrCodeAdapter : BaseListAdapter(arrayOf<Cell>(VaccineQrCodeCell))
