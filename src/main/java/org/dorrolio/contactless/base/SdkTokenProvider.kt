/*
 * Supplies an auth token on demand; the call may be interrupted while it waits.
 */
package org.dorrolio.contactless.base

interface SdkTokenProvider {
    @Throws(InterruptedException::class)
    fun getToken(): String
}
