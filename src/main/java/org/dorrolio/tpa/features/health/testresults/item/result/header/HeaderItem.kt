/*
 * Data for one header row: a list id and a string resource title.
 */
package org.dorrolio.tpa.features.health.testresults.item.result.header

import androidx.annotation.StringRes
import org.dorrolio.tpa.app.cell.RecyclerItem

data class HeaderItem(
   override val id: Int,
   @StringRes val title: Int
) : RecyclerItem
