/*
 * Data for one info row: an id, plus a title and a value, both plain strings.
 */
package org.dorrolio.tpa.features.health.vaccinecertificate.item.vaccineinfo

import org.dorrolio.tpa.app.cell.RecyclerItem

data class VaccineCertificateInfoItem(
    override val id: Int,
    val title: String,
    val value: String
) : RecyclerItem
