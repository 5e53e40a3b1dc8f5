package org.dorrolio.tpa.app.cell.sticky

import android.graphics.Canvas
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Recycler view item decoration, works with recyclerviews that have LinearLayoutManagers.
 * Draws a sticky view at the top to act as a section header
 *
 * @property stickyAdapter creates and binds the header view holder
 */
class StickyItemDecorator<SVH : RecyclerView.ViewHolder>(private val stickyAdapter: StickyAdapter<SVH>) : RecyclerView.ItemDecoration() {

    private lateinit var viewHolder:SVH
    private lateinit var layoutManager:LinearLayoutManager
    private var initalised:Boolean = false;

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        // Set up once. A null layout manager skips this frame and retries on the next draw; a
        // non-linear one throws on the cast.
        if (!initalised) {

            val lm = parent.layoutManager as LinearLayoutManager? ?: return
            layoutManager = lm
            viewHolder = stickyAdapter.onCreateHeaderViewHolder(parent)
            // Width is fixed to the parent's and height is left free to fit content. It is
            // measured only once, so later binds that change its height keep the first size.
            viewHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED))
            viewHolder.itemView.layout(0,0,viewHolder.itemView.measuredWidth,viewHolder.itemView.measuredHeight)
            initalised = true;
        }

        val topChildPosition = layoutManager.findFirstVisibleItemPosition()
        if (topChildPosition == RecyclerView.NO_POSITION) return

        val headerPosition = stickyAdapter.getHeaderPositionForItem(topChildPosition)
        if (headerPosition == RecyclerView.NO_POSITION) return

        val currentHeader = headerPosition


        // This will decide where the sticky header should be placed.
        // If the next item belongs to another section, the header is pushed up by that item

        val childInContact = if (currentHeader != stickyAdapter.getHeaderPositionForItem(topChildPosition + 1)) {

            // The second visible child starts the next section
           parent.getChildAt(1);

        } else {

            null
        }

        // Bind the current section's data to the header
        stickyAdapter.onBindHeaderViewHolder(viewHolder, currentHeader)

        // The header slides up only while the next section's first child overlaps it. For example,
        // with a 100px header and that child's top at 40, min(40 - 100, 0) gives -60. A child top
        // of 100 or more gives 0.
        val translationY = if (childInContact != null) Math.min((childInContact.top - viewHolder.itemView.height).toFloat(), 0f) else 0f


        // Save and restore keep the translation from affecting anything drawn after the header.
        c.save()
        // Shift the canvas by the computed offset
        c.translate(0f, translationY)
        // Draw the header
        viewHolder.itemView.draw(c)
        c.restore()
    }
}
