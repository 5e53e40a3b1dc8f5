/*
 * One FAQ entry with a title, body text and a string id.
 */
package org.dorrolio.contactless.services.info.faqs.model

import com.squareup.moshi.Json

data class Faq(
    @Json(name = "title") val title: String,
    @Json(name = "body") val body: String,
    @Json(name = "id") val id: String
)
