/*
 * Pads each health_country_item row from the theme's margin attributes, with every divider flag
 * off.
 */
package org.dorrolio.tpa.features.health.vaccinecountry.presentation.item

import android.content.res.Resources
import android.graphics.Rect

import org.dorrolio.tpa.app.cell.decoration.EasyDecorationItem
import org.dorrolio.tpa.app.extensions.getDimensionPixelSizeAttr
import org.dorrolio.tpa.features.health.R

/**
 * Vaccine country decoration
 */
class VaccineCountryItemDecoration(theme: Resources.Theme) :
    EasyDecorationItem(R.layout.health_country_item, theme) {
    override val divider: BooleanArray = booleanArrayOf(false, false, false, false)

    /**
     * Rect order is left, top, right, bottom, so a 16px medium and 8px small margin give (16, 8,
     * 16, 0), with nothing below.
     */
    override val padding: Rect = theme.getDimensionPixelSizeAttr(org.dorrolio.tpa.R.attr.marginMedium).let { margin ->
        Rect(
            margin,
            theme.getDimensionPixelSizeAttr(org.dorrolio.tpa.R.attr.marginSmall),
            margin,
            0
        )
    }
}
