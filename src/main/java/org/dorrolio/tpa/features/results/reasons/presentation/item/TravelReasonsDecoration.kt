/*
 * Describes how rows built from the item_travel_reasons layout are spaced and divided, taking the
 * inset from the theme's marginMedium attribute.
 */
package org.dorrolio.tpa.features.results.reasons.presentation.item

import android.content.res.Resources
import android.graphics.Rect

import org.dorrolio.tpa.app.cell.decoration.EasyDecorationItem
import org.dorrolio.tpa.app.extensions.getDimensionPixelSizeAttr
import org.dorrolio.tpa.features.results.R

class TravelReasonsDecoration(theme: Resources.Theme) : EasyDecorationItem(R.layout.item_travel_reasons, theme) {
    override val padding = theme.run {
        val padding = getDimensionPixelSizeAttr(org.dorrolio.tpa.R.attr.marginMedium)
        // Left, top and right share one inset while the bottom stays 0, so a marginMedium of 16px
        // gives Rect(16, 16, 16, 0).
        Rect(padding, padding, padding, 0)
    }
    override val divider = BooleanArray(4) { false }
}
