/*
 * Gives spacing to rows built from the result info layout, matched by that layout id. Padding
 * comes from the theme's marginMedium attribute, and no divider flags are set.
 */
package org.dorrolio.tpa.features.health.vaccinecertificate.item.vaccineinfo

import android.content.res.Resources
import android.graphics.Rect
import org.dorrolio.tpa.app.cell.decoration.EasyDecorationItem
import org.dorrolio.tpa.app.extensions.getDimensionPixelSizeAttr
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.R as AppR

class VaccineCertificateInfoDecoration(theme: Resources.Theme) : EasyDecorationItem(
    R.layout.health_item_result_info,
    theme
) {

    // Medium margin on the left, top and right; no bottom padding
    override val padding: Rect =
        theme.getDimensionPixelSizeAttr(AppR.attr.marginMedium).let { margin ->
            Rect(margin, margin, margin, 0)
        }

    /**
     * All four divider flags are false, so no side is marked for a divider.
     */
    override val divider: BooleanArray = BooleanArray(4) { false }

}
