/*
 * Decorates item_flight_details rows with padding taken from the theme, so the spacing follows the
 * active theme's margin attributes.
 */
package org.dorrolio.tpa.features.flight.presenter.ui

import android.content.res.Resources
import android.graphics.Rect
import org.dorrolio.tpa.R
import org.dorrolio.tpa.app.cell.decoration.EasyDecorationItem
import org.dorrolio.tpa.app.extensions.getDimensionPixelSizeAttr

class FlightItemDecoration(theme: Resources.Theme) : EasyDecorationItem(R.layout.item_flight_details,
    theme) {
  /**
   * Rect order is left, top, right, bottom: medium margins on the sides, small ones above and
   * below.
   */
  override val padding = Rect(
      theme.getDimensionPixelSizeAttr(R.attr.marginMedium),
      theme.getDimensionPixelSizeAttr(R.attr.marginSmall),
      theme.getDimensionPixelSizeAttr(R.attr.marginMedium),
      theme.getDimensionPixelSizeAttr(R.attr.marginSmall)
  )

  override val divider = BooleanArray(4) { false}
}
