/*
 * Builds one shared AppBarConfiguration with no top-level destinations and no drawer layout; its
 * fallback listener returns false, so an unhandled navigate-up is reported as not handled.
 */
package org.dorrolio.tpa.features.qr

import androidx.customview.widget.Openable
import androidx.navigation.ui.AppBarConfiguration

object QRNavigationConstants {
    private val topLevelDestinations = setOf<Int>()
    private val openableLayout: Openable? = null

    val appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinations)
        .setOpenableLayout(openableLayout)
        .setFallbackOnNavigateUpListener{ false }
        .build()
}
