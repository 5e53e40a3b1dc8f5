/*
 * Holds one shared app bar setup for the share screens.
 */
package org.dorrolio.tpa.features.share

import androidx.navigation.ui.AppBarConfiguration

object ShareNavigationConstants {
    /**
     * The empty top-level set shows Up on every destination, and the fallback reports Up as
     * unhandled.
     */
    val appBarConfiguration: AppBarConfiguration = AppBarConfiguration.Builder(setOf())
        .setOpenableLayout(null)
        .setFallbackOnNavigateUpListener { false }
        .build()
}
