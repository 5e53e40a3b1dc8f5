/*
 * Gives rows that use the stored-flight layout the theme's medium margin on the left and right and
 * its small margin above and below, and sets all four divider flags to false.
 */
package org.dorrolio.tpa.features.yourflights.presenter.adapter

import android.content.res.Resources
import android.graphics.Rect
import org.dorrolio.tpa.app.cell.decoration.EasyDecorationItem
import org.dorrolio.tpa.app.extensions.getDimensionPixelSizeAttr
import org.dorrolio.tpa.flights.R

internal class StoredFlightItemDecoration(
    theme: Resources.Theme
) : EasyDecorationItem(R.layout.item_stored_flight, theme) {

    /**
     * Rect takes left, top, right and bottom in that order, so the medium margin goes on both
     * sides.
     */
    override val padding: Rect = run {
        // The small margin is read once and used for both top and bottom.
        val small = theme.getDimensionPixelSizeAttr(org.dorrolio.tpa.R.attr.marginSmall)
        Rect(
            theme.getDimensionPixelSizeAttr(org.dorrolio.tpa.R.attr.marginMedium),
            small,
            theme.getDimensionPixelSizeAttr(org.dorrolio.tpa.R.attr.marginMedium),
            small
        )
    }

    override val divider = BooleanArray(4) { false }

}
