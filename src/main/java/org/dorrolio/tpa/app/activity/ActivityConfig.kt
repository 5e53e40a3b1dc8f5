/*
 * Pairs an app bar configuration with an orientation value, which defaults to 1.
 */
package org.dorrolio.tpa.app.activity

data class ActivityConfig(
    val appBarConfig: AppBarConfig,
    val orientation: Int = 1
)
