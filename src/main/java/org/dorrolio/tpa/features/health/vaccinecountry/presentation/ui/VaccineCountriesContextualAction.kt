/*
 * Sealed set of ContextualAction values for the vaccine countries screen: four error dialogs (no
 * network, generic, duplicated QR scan, wrong QR) and navigation back to the country list.
 */
package org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui

import org.dorrolio.tpa.app.lifecycle.ContextualAction

sealed class VaccineCountriesContextualAction : ContextualAction {
    object ShowNoNetworkDialog : VaccineCountriesContextualAction()
    object ShowGenericErrorDialog : VaccineCountriesContextualAction()
    object ShowDuplicatedQrScanErrorDialog : VaccineCountriesContextualAction()
    object GoBackToCountryList : VaccineCountriesContextualAction()
    object ShowWrongQrErrorDialog : VaccineCountriesContextualAction()
}
