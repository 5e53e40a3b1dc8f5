/*
 * Defines the spacing for result-info rows, keyed by the same layout id as the cell. Rows get a
 * medium margin on the left, top and right, with none at the bottom.
 */
package org.dorrolio.tpa.features.health.singleresult.item.resultinfo

import android.content.res.Resources
import android.graphics.Rect
import org.dorrolio.tpa.app.cell.decoration.EasyDecorationItem
import org.dorrolio.tpa.app.extensions.getDimensionPixelSizeAttr
import org.dorrolio.tpa.features.health.R

class SingleResultInfoDecoration(theme: Resources.Theme) : EasyDecorationItem(R.layout.health_item_result_info, theme) {

    override val padding: Rect

    override val divider: BooleanArray

    init {
        val marginMedium = theme.getDimensionPixelSizeAttr(org.dorrolio.tpa.R.attr.marginMedium)
        padding = Rect(marginMedium, marginMedium, marginMedium, 0)
        val dividerSize = 4
        // All four divider flags are false.
        divider = BooleanArray(dividerSize) { false }
    }
}
