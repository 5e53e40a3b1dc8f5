/*
 * One id and text pair, the innermost level of a reason's texts.
 */
package org.dorrolio.contactless.services.rules.oktotravelstatus

import com.squareup.moshi.Json

data class ReasonDetails(
    @Json(name = "id") val id: Int,
    @Json(name = "text") val text: String,
)
