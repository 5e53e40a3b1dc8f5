/*
 * Sealed ContextualResult for the vaccine countries screen; its single case requests a return to
 * the country list.
 */
package org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui

import org.dorrolio.tpa.app.lifecycle.ContextualResult

sealed class VaccineCountriesContextualResult : ContextualResult {
    object GoBackToCountryList : VaccineCountriesContextualResult()
}
