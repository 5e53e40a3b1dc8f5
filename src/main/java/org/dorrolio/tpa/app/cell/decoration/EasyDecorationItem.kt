/*
 * Decorates RecyclerView items with padding and optional divider lines. Subclasses supply the
 * padding and a flag array indexed by the VIEW_* constants. getItemOffsets adds the divider
 * drawable's intrinsic size to the padding on each flagged side. onDraw paints the top and bottom
 * dividers, and only logs the left and right flags. The divider drawable is read from the theme's
 * listDivider attribute when the object is built.
 */
package org.dorrolio.tpa.app.cell.decoration

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import org.dorrolio.tpa.app.extensions.getDrawableAttr
import timber.log.Timber

abstract class EasyDecorationItem(
    viewType: Int,
    theme: Resources.Theme
) : DynamicDecorationItem(viewType) {

    /**
     * Base offsets per side; getItemOffsets works on a copy, so divider sizes never accumulate in
     * this rect.
     */
    abstract val padding: Rect
    /**
     * Flags read at VIEW_LEFT to VIEW_BOTTOM; an index past 3 matches no branch, and a shorter
     * array leaves the later sides off.
     */
    abstract val divider: BooleanArray

    /**
     * Resolved once at construction; if the lookup yields null, the constructor throws.
     */
    private val dividerDrawable: Drawable =
        theme.getDrawableAttr(android.R.attr.listDivider)
            ?: throw ResourceNotFoundException(
                "Resource android.R.attr.listDivider could not be found."
            )

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) = outRect.set(Rect(padding).apply {
        // For example, padding top 8, the top flag set and a divider 2 high give a top offset of
        // 10.
        divider.forEachIndexed { index, needed ->
            if (needed) when (index) {
                VIEW_LEFT -> left += dividerDrawable.intrinsicWidth
                VIEW_TOP -> top += dividerDrawable.intrinsicHeight
                VIEW_RIGHT -> right += dividerDrawable.intrinsicWidth
                VIEW_BOTTOM -> bottom += dividerDrawable.intrinsicHeight
            }
        }
    })

    override fun onDraw(c: Canvas, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Save and restore keep the clipRect calls in drawTop and drawBottom from clipping later
        // drawing on this canvas.
        c.save()
        divider.forEachIndexed { index, needed ->
            if (needed) when (index) {
                VIEW_LEFT -> Timber.e("Left not implemented yet")
                VIEW_TOP -> drawTop(c, view, parent)
                VIEW_RIGHT -> Timber.e("Right not implemented yet")
                VIEW_BOTTOM -> drawBottom(c, view, parent)
            }
        }
        c.restore()
    }

    private fun drawTop(canvas: Canvas, view: View, parent: RecyclerView) {
        var left = 0
        var right = parent.width
        // With clipToPadding, the divider spans only the inner width and is clipped to the padded
        // area.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(
                left,
                parent.paddingTop,
                right,
                parent.height - parent.paddingBottom
            )
        }
        val bounds = Rect()
        parent.getDecoratedBoundsWithMargins(view, bounds)
        // For example, bounds.top 100, padding.top 8 and height 2 give bottom 108 and top 106;
        // translationY keeps it with an animating view.
        val bottom = (bounds.top + padding.top) + view.translationY.roundToInt()
        val top = bottom - dividerDrawable.getIntrinsicHeight()
        dividerDrawable.setBounds(left, top, right, bottom)
        dividerDrawable.draw(canvas)
    }

    private fun drawBottom(canvas: Canvas, view: View, parent: RecyclerView) {
        var left = 0
        var right = parent.width
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(
                left,
                parent.paddingTop,
                right,
                parent.height - parent.paddingBottom
            )
        }
        val bounds = Rect()
        parent.getDecoratedBoundsWithMargins(view, bounds)
        // For example, bounds.bottom 300, padding.bottom 8 and height 2 give top 292 and bottom
        // 294.
        val top = (bounds.bottom - padding.bottom) + view.translationY.roundToInt()
        val bottom = top + dividerDrawable.getIntrinsicHeight()
        dividerDrawable.setBounds(left, top, right, bottom)
        dividerDrawable.draw(canvas)
    }

    companion object {
        const val DIVIDER_SIZE = 4
        /**
         * Positions in the divider array, as read by getItemOffsets and onDraw.
         */
        const val VIEW_LEFT = 0
        const val VIEW_TOP = 1
        const val VIEW_RIGHT = 2
        const val VIEW_BOTTOM = 3
    }
}
