/*
 * Pairs the traveller's full name with their passport number for the results screen.
 */
package org.dorrolio.tpa.features.results.test.ui

data class UserInfo(
    val fullName: String,
    val passportNumber: String
)
