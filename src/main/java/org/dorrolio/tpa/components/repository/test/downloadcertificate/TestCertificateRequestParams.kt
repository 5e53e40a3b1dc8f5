/*
 * Optional country request data and unique id for certificate lookups.
 */
package org.dorrolio.tpa.components.repository.test.downloadcertificate

data class TestCertificateRequestParams(val countryDataRequestParams: CountryDataRequestParams? = null, val uniqueId: String? = null)
