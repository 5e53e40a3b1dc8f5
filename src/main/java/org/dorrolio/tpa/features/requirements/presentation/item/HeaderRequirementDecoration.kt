/*
 * Describes how the header requirement layout is spaced within the list: it reads one themed
 * margin into its padding and turns off every divider flag.
 */
package org.dorrolio.tpa.features.requirements.presentation.item

import android.content.res.Resources
import android.graphics.Rect
import org.dorrolio.tpa.app.cell.decoration.EasyDecorationItem
import org.dorrolio.tpa.app.extensions.getDimensionPixelSizeAttr
import org.dorrolio.tpa.features.requirements.R

internal class HeaderRequirementDecoration(theme: Resources.Theme) :
    EasyDecorationItem(R.layout.header_travel_requirement, theme) {

    override val padding: Rect

    override val divider: BooleanArray

    init {
        // The Rect arguments are left, top, right and bottom, so with a 16px margin the padding is
        // Rect(16, 16, 16, 0).
        theme.getDimensionPixelSizeAttr(org.dorrolio.tpa.R.attr.marginMedium).let {
            padding = Rect(it, it, it, 0)
        }
        // All four divider flags are false.
        divider = BooleanArray(4) { false }
    }
}
