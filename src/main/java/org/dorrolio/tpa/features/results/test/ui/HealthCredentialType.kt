/*
 * Enumerates the three health credential kinds handled here: two test kinds and one vaccine kind.
 */
package org.dorrolio.tpa.features.results.test.ui

enum class HealthCredentialType{
    NORMELIA_TEST,
    COUNTRY_TEST,
    VACCINE
}
