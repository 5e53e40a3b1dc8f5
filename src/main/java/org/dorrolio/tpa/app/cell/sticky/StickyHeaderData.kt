/*
 * Holds one section's item index range and its header's index.
 */
package org.dorrolio.tpa.app.cell.sticky

data class StickyHeaderData(
    val fromIndex: Int,
    val toIndex: Int,
    val headerIndex: Int
)
