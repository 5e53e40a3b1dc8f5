/*
 * Lists the controller inputs for the test certificate screen: loading a test by its result ID,
 * loading it by country request data, or handling back navigation.
 */
package org.dorrolio.tpa.features.health.testcertificate

import org.dorrolio.tpa.app.lifecycle.ControllerEvent
import org.dorrolio.tpa.components.repository.test.downloadcertificate.CountryDataRequestParams

sealed class TestCertificateControllerEvent : ControllerEvent
{
    data class GetTestByID(val resultId: String) : TestCertificateControllerEvent()
    data class GetTestByCountryData(val countryDataRequestParams: CountryDataRequestParams) : TestCertificateControllerEvent()
    object OnBackPressed : TestCertificateControllerEvent()
}
