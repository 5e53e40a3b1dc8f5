/*
 * Holds prefixes that scanned QR payloads are compared against.
 */
package org.dorrolio.tpa.app.base

object QRScanUrlPrefixConstants {
    const val EU_DCC_QR_CODE = "HC1"
    const val QR_CODE_FOR_TESTING = "https://action.openattestation"
}
