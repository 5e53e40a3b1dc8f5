/*
 * Shares one AppBarConfiguration with no top-level destinations and no openable layout, and its
 * fallback navigate-up listener returns false.
 */
package org.dorrolio.tpa.features.results

import androidx.navigation.ui.AppBarConfiguration

object ResultsNavigationConstants {
    val appBarConfiguration =
        AppBarConfiguration.Builder(emptySet<Int>())
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener {
                false
            }.build()
}
