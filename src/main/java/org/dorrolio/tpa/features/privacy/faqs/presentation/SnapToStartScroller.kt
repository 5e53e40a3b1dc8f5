package org.dorrolio.tpa.features.privacy.faqs.presentation

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * SnapToStartScroller class is responsible for  to scroll to the very top (first character), not just to the top edge
 */
class SnapToStartScroller(
    context: Context,
    targetPos: Int
) : LinearSmoothScroller(context) {
    init {
        targetPosition = targetPos
    }

    /**
     * SNAP_TO_START aligns the target item's top with the list's top, not the nearest edge.
     */
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
