package org.dorrolio.tpa.app.cell.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Decoration for the items of one view type; DynamicDecorationManager hands it only those items.
 */
abstract class DynamicDecorationItem(val viewType: Int) {

    abstract fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)

    abstract fun onDraw(c: Canvas, view: View, parent: RecyclerView, state: RecyclerView.State)
}
