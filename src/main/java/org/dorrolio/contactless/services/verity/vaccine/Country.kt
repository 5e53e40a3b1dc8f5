/*
 * Pairs a code string with a country string; both are required, non-null and reassignable.
 */
package org.dorrolio.contactless.services.verity.vaccine

data class Country(
    var code: String,
    var country: String
)
