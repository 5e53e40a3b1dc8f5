/*
 * Extra codes outside the standard HTTP status range, for unknown and no-network failures.
 */
package org.dorrolio.contactless.base

object HttpErrorCodeAddition {
    const val HTTP_ERROR_UNKNOWN = 999
    const val HTTP_NO_NETWORK = 998
}
