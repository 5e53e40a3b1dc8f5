/*
 * Holds the app bar configuration that the onboarding screens share.
 */
package org.dorrolio.tpa.features.onboarding

import androidx.navigation.ui.AppBarConfiguration

/**
 * Includes objects configuration related to navigation onboarding process
 */
object OnboardingNavigationConstants {
    /**
     * These three destinations count as top level, so no Up arrow shows on them. There is no
     * drawer, and the fallback listener returns false, so an Up press that cannot be handled is
     * left unhandled.
     */
    val appBarConfiguration: AppBarConfiguration =
        AppBarConfiguration.Builder(
            setOf(
                R.id.navigation_data_consent,
                R.id.navigation_selfie_walkthrough,
                R.id.navigation_all_set
            )
        ).setOpenableLayout(null).setFallbackOnNavigateUpListener { false }.build()
}
