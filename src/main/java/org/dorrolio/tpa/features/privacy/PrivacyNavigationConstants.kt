/*
 * Holds one shared app bar setup with no top-level destinations, so Up shows on every screen.
 */
package org.dorrolio.tpa.features.privacy

import androidx.navigation.ui.AppBarConfiguration

object PrivacyNavigationConstants {
    val appBarConfiguration = AppBarConfiguration.Builder(setOf())
        .setOpenableLayout(null)
        .setFallbackOnNavigateUpListener { false }
        .build()
}
