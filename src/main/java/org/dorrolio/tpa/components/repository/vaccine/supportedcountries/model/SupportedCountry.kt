/*
 * Holds one country's code and display name as a mutable value pair.
 */
package org.dorrolio.tpa.components.repository.vaccine.supportedcountries.model

data class SupportedCountry(var code: String, var country: String)
