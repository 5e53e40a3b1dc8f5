/*
 * Shared app bar setup where no destination counts as top-level, so Up shows everywhere.
 */
package org.dorrolio.tpa.features.searchflight

import androidx.navigation.ui.AppBarConfiguration

object FlightsNavigationConstants {
    /**
     * No drawer layout is attached, and the fallback listener returns false, so an Up press that
     * the NavController cannot handle is reported as not handled.
     */
    val appBarConfiguration = AppBarConfiguration.Builder(setOf<Int>())
        .setOpenableLayout(null)
        .setFallbackOnNavigateUpListener { false }
        .build()
}
