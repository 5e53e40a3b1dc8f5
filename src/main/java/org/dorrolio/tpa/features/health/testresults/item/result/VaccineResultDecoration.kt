/*
 * Decorates items using the vaccine result layout, with theme-derived spacing matching the health
 * result decoration.
 */
package org.dorrolio.tpa.features.health.testresults.item.result

import android.content.res.Resources
import android.graphics.Rect

import org.dorrolio.tpa.app.cell.decoration.EasyDecorationItem
import org.dorrolio.tpa.app.extensions.getDimensionPixelSizeAttr
import org.dorrolio.tpa.features.health.R

class VaccineResultDecoration(theme: Resources.Theme)
    : EasyDecorationItem(R.layout.vaccine_item_result, theme) {
    override val padding: Rect = with(theme) {
        val sides = getDimensionPixelSizeAttr(org.dorrolio.tpa.R.attr.marginMedium)
        // Arguments run left, top, right, bottom, so only the top uses the small margin and the
        // bottom gets none.
        Rect(sides, getDimensionPixelSizeAttr(org.dorrolio.tpa.R.attr.marginSmall), sides, 0)
    }

    /**
     * All four divider flags are off.
     */
    override val divider = booleanArrayOf(false, false, false, false)
}
