/*
 * Filters FAQ items by a case-insensitive substring match on either the answer or the question
 * text.
 */
package org.dorrolio.tpa.features.privacy.faqs.usecase

import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.features.privacy.faqs.presentation.item.FAQItem

class FilterFaqsUseCase: BaseUseCase {

    fun getFilteredFaqs(faqList: List<FAQItem>, searchQuery: String): List<FAQItem> {
        // Queries of 0 to 2 characters return the list unchanged, so "ab" keeps every item and
        // "abc" filters.
        return if (searchQuery.length > 2) {
            faqList.filter { it.answer.contains(searchQuery, ignoreCase = true) || it.question.contains(searchQuery, ignoreCase = true) }
        } else {
            faqList
        }
    }
}
