/*
 * Holds one app bar configuration shared across the navigation UI.
 */
package org.dorrolio.tpa.app

import androidx.navigation.ui.AppBarConfiguration

object AppNavigationConstants {
  /**
   * The three listed destinations count as top-level, so no Up arrow shows there. No drawer is
   * set, and an unhandled Up returns false.
   */
  val appBarConfiguration = AppBarConfiguration.Builder(
    setOf(
      R.id.navigation_splash,
      R.id.navigation_biometrics,
      R.id.navigation_start_destination,
    )
  )
    .setOpenableLayout(null)
    .setFallbackOnNavigateUpListener { false }
    .build()
}
