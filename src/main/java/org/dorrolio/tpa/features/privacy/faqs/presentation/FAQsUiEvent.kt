/*
 * Lists the user actions the FAQ screen reports: tapping an item, tapping the privacy policy text
 * and searching with a query.
 */
package org.dorrolio.tpa.features.privacy.faqs.presentation

import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class FAQsUiEvent : UiEvent {
    data class ItemOnClick(val item: RecyclerItem) : FAQsUiEvent()
    data class PrivacyPolicyClick(val policyText: String) : FAQsUiEvent()
    data class FAQSearched(val query: String) : FAQsUiEvent()
}
