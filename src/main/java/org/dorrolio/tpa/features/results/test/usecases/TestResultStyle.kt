/*
 * Maps each test result state to the colour resource and icon drawable used to show it. Each _PAST
 * entry reuses its base entry's resources. DEFAULT and DEFAULT_PAST share the conditional colour
 * and icon. TestResultTypeConverter looks entries up by upper-cased name, so renaming one changes
 * which result strings resolve.
 */
package org.dorrolio.tpa.features.results.test.usecases

import org.dorrolio.tpa.R

/**
 * color is a resource id from the app module's R, and icon is one from the results feature's R.
 */
enum class TestResultStyle(val color: Int, val icon: Int) {
    FAILURE(
        R.color.cinnabar,
        org.dorrolio.tpa.features.results.R.drawable.ic_white_bg_red_cross
    ),
    FAILURE_PAST(
        R.color.cinnabar,
        org.dorrolio.tpa.features.results.R.drawable.ic_white_bg_red_cross
    ),
    SUCCESS(
        R.color.forest_green,
        org.dorrolio.tpa.features.results.R.drawable.ic_white_bg_green_tick
    ),
    SUCCESS_PAST(
        R.color.forest_green,
        org.dorrolio.tpa.features.results.R.drawable.ic_white_bg_green_tick
    ),
    CONDITIONAL(
        R.color.sunglow,
        org.dorrolio.tpa.features.results.R.drawable.ic_conditional
    ),
    CONDITIONAL_PAST(
        R.color.sunglow,
        org.dorrolio.tpa.features.results.R.drawable.ic_conditional
    ),
    DEFAULT(
        R.color.sunglow,
        org.dorrolio.tpa.features.results.R.drawable.ic_conditional
    ),
    DEFAULT_PAST(
        R.color.sunglow,
        org.dorrolio.tpa.features.results.R.drawable.ic_conditional
    )
}
