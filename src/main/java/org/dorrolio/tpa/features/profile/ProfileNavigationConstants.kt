/*
 * Shares one AppBarConfiguration that has no top-level destinations or drawer, and whose fallback
 * reports up navigation as unhandled.
 */
package org.dorrolio.tpa.features.profile

import androidx.navigation.ui.AppBarConfiguration

object ProfileNavigationConstants {

    val appBarConfiguration: AppBarConfiguration =
        AppBarConfiguration.Builder(emptySet<Int>())
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
}
