/*
 * Holds a view binding's root as the item view and keeps its resources; subclasses fill the view
 * from one item in onBind.
 */
package org.dorrolio.tpa.app.cell

import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseViewHolder<in I : RecyclerItem>(binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    val resources: Resources = itemView.resources

    abstract fun onBind(item: I, listener: ((Int, RecyclerItem) -> Unit)?)

}
