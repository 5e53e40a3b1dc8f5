/*
 * Response pairing a message with a nested Status object that Moshi decodes along with it.
 */
package org.dorrolio.contactless.services.image.transactionstatus.model

import com.squareup.moshi.Json

data class TransactionStatusResponse(
    @Json(name = "message") val message: String,
    @Json(name = "status") val status: Status
)
