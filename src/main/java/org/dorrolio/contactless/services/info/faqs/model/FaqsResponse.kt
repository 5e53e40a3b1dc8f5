/*
 * Wraps a message with the FAQs, and that list may be null.
 */
package org.dorrolio.contactless.services.info.faqs.model

import com.squareup.moshi.Json

data class FaqsResponse(
    @Json(name = "message") val message: String,
    @Json(name = "faqs") val faqs: List<Faq>?
)
