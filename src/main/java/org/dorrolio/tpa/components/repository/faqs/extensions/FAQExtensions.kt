/*
 * Converts SDK FAQ models into repository models by copying each Faq's title, body and id; a null
 * faqs list stays null.
 */
package org.dorrolio.tpa.components.repository.faqs.extensions

import org.dorrolio.contactless.services.info.faqs.model.Faq
import org.dorrolio.contactless.services.info.faqs.model.FaqsResponse
import org.dorrolio.tpa.components.repository.faqs.model.FAQsRepoResponse
import org.dorrolio.tpa.components.repository.faqs.model.FaqRepoItem

fun FaqsResponse.toFAQRepoResponse() =
    FAQsRepoResponse(
        faqs = faqs?.map { it.toFAQRepoItem() }
    )

fun Faq.toFAQRepoItem() = FaqRepoItem(
    title = title,
    body = body,
    id = id
)
