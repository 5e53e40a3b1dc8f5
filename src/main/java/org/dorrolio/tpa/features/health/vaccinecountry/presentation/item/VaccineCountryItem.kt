package org.dorrolio.tpa.features.health.vaccinecountry.presentation.item

import org.dorrolio.tpa.app.cell.RecyclerItem

/**
 * Vaccine country Model
 */
data class VaccineCountryItem(
    override val id: Int,
    val name: String,
    val code: String
) : RecyclerItem
