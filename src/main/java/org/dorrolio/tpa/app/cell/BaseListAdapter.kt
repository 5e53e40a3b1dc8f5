package org.dorrolio.tpa.app.cell

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

/**
 * Every item must match some Cell in types. View type, holder creation and binding all go through
 * the first Cell that matches.
 */
abstract class BaseListAdapter(types: Array<Cell>,
                               private val listener: ((Int, RecyclerItem) -> Unit)? = null)
    : ListAdapter<RecyclerItem, BaseViewHolder<*>>(BASE_DIFF_CALLBACK) {

    private val cellTypes = CellTypes(types)

    // Returns the view type of the cell to which the item at given position belongs
    override fun getItemViewType(position: Int): Int = cellTypes.of(getItem(position)).type()

    // Creates new view holder from given type
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return cellTypes.of(viewType).holder(parent)
    }

    // Binds data to given view holder
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val item = getItem(position)
        // The Cell is found again from the item, not from holder.itemViewType, so both lookups
        // must agree under the same first-match rule.
        cellTypes.of(item).bind(holder, item, listener)
    }

}
