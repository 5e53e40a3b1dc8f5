/*
 * Pairs the up-navigation configuration with a toolbar design, which defaults to the Primary
 * layout toolbar.
 */
package org.dorrolio.tpa.app.activity

import androidx.navigation.ui.AppBarConfiguration

data class AppBarConfig(
    val appBarConfiguration: AppBarConfiguration,
    val appBarDesign: AppBarDesign = AppBarDesign.Primary,
)
