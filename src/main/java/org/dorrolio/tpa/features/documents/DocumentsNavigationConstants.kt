/*
 * Holds one app bar configuration shared by the documents screens.
 */
package org.dorrolio.tpa.features.documents

import androidx.navigation.ui.AppBarConfiguration

object DocumentsNavigationConstants {

    /**
     * It has no top-level destinations and no drawer, and its navigate-up fallback returns false.
     */
    val appBarConfiguration = AppBarConfiguration.Builder(emptySet<Int>())
        .setOpenableLayout(null)
        .setFallbackOnNavigateUpListener { false }
        .build()
}
