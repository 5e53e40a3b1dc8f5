/*
 * Shared DiffUtil callback for RecyclerItem lists, forwarding each check to the old item with the
 * new one as its argument.
 */
package org.dorrolio.tpa.app.cell

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffing delegated to the items' own RecyclerItem comparisons.
 */
val BASE_DIFF_CALLBACK = object : DiffUtil.ItemCallback<RecyclerItem>() {
    override fun areItemsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem) = oldItem.areItemsTheSame(newItem)

    override fun areContentsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem) = oldItem.areContentsTheSame(newItem)

    // A null payload makes RecyclerView rebind the whole item.
    override fun getChangePayload(oldItem: RecyclerItem, newItem: RecyclerItem): Any? = oldItem.getChangePayload(newItem)
}
