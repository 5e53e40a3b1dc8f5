/*
 * Immutable row data for one vaccine result, matched by VaccineCell and drawn by
 * VaccineViewHolder.
 */
package org.dorrolio.tpa.features.health.testresults.item.result.vaccine

import org.dorrolio.tpa.app.cell.RecyclerItem

data class VaccineItem(
    override val id: Int,
    val name: Int,
    val date: String,
    val vaccineUniqueIdentifier: String
) : RecyclerItem
