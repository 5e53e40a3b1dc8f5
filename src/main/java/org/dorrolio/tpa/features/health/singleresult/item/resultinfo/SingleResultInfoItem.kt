package org.dorrolio.tpa.features.health.singleresult.item.resultinfo

import org.dorrolio.tpa.app.cell.RecyclerItem

/**
 * [RecyclerItem] which display test result information.
 */
data class SingleResultInfoItem(override val id: Int, val title: Int, val value: String) : RecyclerItem
