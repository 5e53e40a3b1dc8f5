/*
 * Pairs each health-credential kind, test or vaccine, with the string resource shown as its
 * multiple-result header.
 */
package org.dorrolio.tpa.features.results.test.viewmodel

import androidx.annotation.StringRes
import org.dorrolio.tpa.features.results.R

enum class HealthCredentialHeader(@StringRes val header: Int) {
    TEST(R.string.results_multiple_test_result_header),
    VACCINE(R.string.results_multiple_vaccine_certificate_header)
}
