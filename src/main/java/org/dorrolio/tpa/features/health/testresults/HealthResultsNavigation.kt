/*
 * Defines the closed set of navigation targets the health results screen can request. Data classes
 * carry the identifier the target needs, and objects stand for targets that take no arguments.
 */
package org.dorrolio.tpa.features.health.testresults

import org.dorrolio.tpa.app.lifecycle.Navigation
import org.dorrolio.tpa.components.repository.test.downloadcertificate.CountryDataRequestParams

sealed class HealthResultsNavigation: Navigation  {

    data class DisplayHealthResult(
            val messageId: String,
            val fromResults: Boolean = false
    ): HealthResultsNavigation()

    data class DisplayVaccineResult(
        val uniqueIdentifierId: String,
        val fromResults: Boolean = false
    ): HealthResultsNavigation()

    /**
     * Both fields default to null, so a caller may pass certificate request parameters, a result
     * id, or neither.
     */
    data class DisplayTestCertificate(
        val countryDataRequestParams: CountryDataRequestParams? = null,
        val resultId: String? = null
    ): HealthResultsNavigation()

    data class LaunchShareToLab(
            val qrCode: String
    ): HealthResultsNavigation()

    object LaunchVaccineAdding: HealthResultsNavigation()
    object LaunchTestAdding: HealthResultsNavigation()
    object LaunchHome: HealthResultsNavigation()
    object LaunchFlights: HealthResultsNavigation()
}
