/*
 * Enumerates credential request kinds, each paired with a lookup string.
 */
package org.dorrolio.tpa.features.share

enum class CredentialsRequestType(val value: String) {
    AIRPORT("ready to fly status"),
    LAB("travel pass id"),
    BUSINESS_LOGIC("")
}
