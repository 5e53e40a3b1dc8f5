/*
 * Holds one sharing-history row for a recycler list; only sharedAttributes may be null.
 */
package org.dorrolio.tpa.features.privacy.sharinghistory.presentation.item

import org.dorrolio.tpa.app.cell.RecyclerItem

data class SharingHistoryItem(
    override val id: Int,
    val name: String,
    val sharedDate: String,
    val sharedAttributes: String?
) : RecyclerItem
