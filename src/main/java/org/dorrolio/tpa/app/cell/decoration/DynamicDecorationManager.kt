/*
 * Decorates each child with the item for its view type, using a map built once from the given
 * items.
 */
package org.dorrolio.tpa.app.cell.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Routes each child to the DynamicDecorationItem whose viewType matches the child's view type.
 */
class DynamicDecorationManager(vararg items: DynamicDecorationItem) : RecyclerView.ItemDecoration() {

    /**
     * associateBy keeps the last item when two share a viewType.
     */
    private val items = items.associateBy { it.viewType }

    private fun itemFor(view: View, parent: RecyclerView): DynamicDecorationItem? =
        parent.getChildViewHolder(view)?.let { items[it.itemViewType] }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Children whose view type has no item get zero offsets.
        itemFor(view, parent)?.getItemOffsets(outRect, view, parent, state) ?: outRect.set(0, 0, 0, 0)
    }

    /**
     * Only onDraw is forwarded, so decorations are drawn beneath the children.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            itemFor(child, parent)?.onDraw(c, child, parent, state)
        }
    }
}
