/*
 * Describes one kind of row: its view type number, which items it matches, and how to create and
 * bind its holder.
 */
package org.dorrolio.tpa.app.cell

import android.view.ViewGroup

interface Cell {

    fun type(): Int

    fun belongsTo(item: RecyclerItem?): Boolean

    fun holder(parent: ViewGroup): BaseViewHolder<*>

    fun bind(holder: BaseViewHolder<*>,
             item: RecyclerItem?,
             listener: ((Int, RecyclerItem) -> Unit)?)

}
