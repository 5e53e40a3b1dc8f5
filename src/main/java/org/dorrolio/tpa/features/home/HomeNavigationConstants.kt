/*
 * Shares one app bar configuration with home as the top-level destination, no openable layout, and
 * a navigate-up fallback that returns false.
 */
package org.dorrolio.tpa.features.home

import androidx.navigation.ui.AppBarConfiguration

internal object HomeNavigationConstants {

    val appBarConfiguration: AppBarConfiguration = AppBarConfiguration.Builder(R.id.navigation_home)
        .setOpenableLayout(null)
        .setFallbackOnNavigateUpListener { false }
        .build()
}
