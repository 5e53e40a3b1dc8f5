/*
 * Carries a thread id, which defaults to empty when the JSON omits it.
 */
package org.dorrolio.contactless.services.general.qr.model

data class Thread(
    val thid: String = ""
)
