/*
 * Holds one country row's id, display name and code; data-class equality compares all three.
 */
package org.dorrolio.tpa.features.health.testcountry.presentation.item

import org.dorrolio.tpa.app.cell.RecyclerItem

data class TestCountryItem(
    override val id: Int,
    val name: String,
    val code: String
) : RecyclerItem
