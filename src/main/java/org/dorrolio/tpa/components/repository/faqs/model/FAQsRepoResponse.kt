package org.dorrolio.tpa.components.repository.faqs.model

/**
 * Details for the faqs.
 */
data class FAQsRepoResponse(
    val faqs: List<FaqRepoItem>?
)
