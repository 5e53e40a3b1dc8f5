/*
 * Holds a person's name, where only fullName is required and the other forms default to null.
 */
package org.dorrolio.tpa.components.local.test

data class LocalTestName(
    var fullName: String,
    var standardisedFullName: String? = null,
    var givenName: String? = null,
    var standardisedGivenName: String? = null,
)
