/*
 * Holds one shared app bar configuration with no top-level destinations, no openable layout, and
 * an up fallback returning false.
 */
package org.dorrolio.tpa.features.health

import androidx.navigation.ui.AppBarConfiguration

object HealthNavigationConstants {
    val appBarConfiguration: AppBarConfiguration = AppBarConfiguration.Builder(emptySet<Int>())
        .setOpenableLayout(null)
        .setFallbackOnNavigateUpListener { false }
        .build()
}
