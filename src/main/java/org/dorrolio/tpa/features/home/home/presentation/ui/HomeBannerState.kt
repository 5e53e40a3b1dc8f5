/*
 * Pairs each home banner case with two string resource ids, the description text and the button
 * label, so one value sets both.
 */
package org.dorrolio.tpa.features.home.home.presentation.ui

import androidx.annotation.StringRes
import org.dorrolio.tpa.features.home.R

enum class HomeBannerState(@StringRes val label: Int, @StringRes val buttonText: Int) {
    ADD_SELFIE_AND_PASSPORT(
        R.string.home_home_add_selfie_passport_description,
        R.string.home_home_add_selfie
    ),
    ADD_PASSPORT(R.string.home_home_add_passport_description, R.string.home_home_add_passport),
    ADD_FLIGHTS(R.string.home_home_add_flights_description, R.string.home_home_add_flights),
    ADD_CERTIFICATES(
        R.string.home_home_add_health_description,
        R.string.home_home_add_health
    ),
    /**
     * NOTHING reuses the passport strings, so any banner shown in this state reads the same as
     * ADD_PASSPORT.
     */
    NOTHING(R.string.home_home_add_passport_description, R.string.home_home_add_passport);
}
