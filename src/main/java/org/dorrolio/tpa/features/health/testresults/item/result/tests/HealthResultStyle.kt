/*
 * Maps each test outcome, NEGATIVE or POSITIVE, to the drawable shown as its result logo.
 */
package org.dorrolio.tpa.features.health.testresults.item.result.tests

import androidx.annotation.DrawableRes
import org.dorrolio.tpa.features.health.R

enum class HealthResultStyle(
   @DrawableRes val healthLogo: Int
) {
   NEGATIVE(R.drawable.ic_test_ok_to_travel),
   POSITIVE(R.drawable.ic_test_not_ok)
}
