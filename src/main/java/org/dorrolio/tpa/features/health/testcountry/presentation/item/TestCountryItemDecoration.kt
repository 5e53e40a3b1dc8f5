/*
 * Spaces test-country rows in the list, resolving both margins from theme attributes once, at
 * construction.
 */
package org.dorrolio.tpa.features.health.testcountry.presentation.item

import android.content.res.Resources
import android.graphics.Rect
import org.dorrolio.tpa.app.cell.decoration.EasyDecorationItem
import org.dorrolio.tpa.app.extensions.getDimensionPixelSizeAttr
import org.dorrolio.tpa.features.health.R

/**
 * Item decoration for the [TestCountryItem] items, which defines spacing from the start/end and the top.
 */
class TestCountryItemDecoration(
    theme: Resources.Theme
) : EasyDecorationItem(R.layout.health_country_item, theme) {

    override val padding: Rect

    /**
     * All four entries stay false; nothing in this class sets them.
     */
    override val divider: BooleanArray = BooleanArray(4)

    init {
        val horizontalMargin = theme.getDimensionPixelSizeAttr(org.dorrolio.tpa.R.attr.marginMedium)
        val verticalMargin = theme.getDimensionPixelSizeAttr(org.dorrolio.tpa.R.attr.marginSmall)

        // Rect order is left, top, right, bottom: if marginMedium is 16px and marginSmall is 8px,
        // this gives 16 left and right, 8 top and 0 bottom.
        padding = Rect(horizontalMargin, verticalMargin, horizontalMargin, 0)
    }
}
