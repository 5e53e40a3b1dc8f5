/*
 * Row decoration for item_faq layouts that passes EasyDecorationItem theme-derived padding and an
 * all-false divider array.
 */
package org.dorrolio.tpa.features.privacy.faqs.presentation.item

import android.content.res.Resources
import android.graphics.Rect
import org.dorrolio.tpa.app.cell.decoration.EasyDecorationItem
import org.dorrolio.tpa.app.extensions.getDimensionPixelSizeAttr
import org.dorrolio.tpa.features.privacy.R

class FAQItemDecoration(theme: Resources.Theme) : EasyDecorationItem(R.layout.item_faq, theme) {
  /**
   * Only the top edge gets spacing, read from the theme's marginMedium attribute; left, right and
   * bottom stay 0.
   */
  override val padding: Rect = Rect(
    0,
    theme.getDimensionPixelSizeAttr(org.dorrolio.tpa.R.attr.marginMedium),
    0,
    0
  )
  override val divider = BooleanArray(4) { false }
}
