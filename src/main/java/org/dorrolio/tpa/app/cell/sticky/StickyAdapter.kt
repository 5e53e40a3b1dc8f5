/*
 * Maps item positions to section header positions, and creates and binds the view holder drawn as
 * the sticky header.
 */
package org.dorrolio.tpa.app.cell.sticky

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

interface StickyAdapter<SVH : RecyclerView.ViewHolder> {

    fun getHeaderPositionForItem(itemPosition: Int): Int
    fun onCreateHeaderViewHolder(parent: ViewGroup): SVH
    fun onBindHeaderViewHolder(holder: SVH, headerPosition: Int)
}
