/*
 * Builds the app bar configuration for login navigation with the login destination as top-level,
 * so it shows no Up button.
 */
package org.dorrolio.tpa.features.account

import androidx.navigation.ui.AppBarConfiguration

object LoginNavigationConstants {
    val appBarConfiguration = AppBarConfiguration
        .Builder(
            setOf(
                R.id.navigation_login
            )
        )
        .setOpenableLayout(null)
        .setFallbackOnNavigateUpListener { false }
        .build()
}
