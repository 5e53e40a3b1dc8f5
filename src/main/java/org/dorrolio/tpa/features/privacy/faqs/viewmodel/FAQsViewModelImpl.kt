/*
 * Drives the FAQ screen: the OnCreated controller event starts a fetch whose items are cached in
 * faqsOriginalList and posted as UI state, and searches filter that cache instead of fetching
 * again. Item and privacy-policy clicks become OpenUrlInBrowser navigation, using either the
 * item's link or a URL found in text. Every state update goes through postUiState, which carries
 * unpassed fields over from the latest posted state. A no-network failure posts a dialog action
 * that carries OnCreated, which leads back into the same fetch.
 */
package org.dorrolio.tpa.features.privacy.faqs.viewmodel

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import org.dorrolio.tpa.app.ErrorConstants
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.features.privacy.faqs.presentation.FAQsControllerEvent
import org.dorrolio.tpa.features.privacy.faqs.presentation.FAQsNavigation
import org.dorrolio.tpa.features.privacy.faqs.presentation.FAQsUiEvent
import org.dorrolio.tpa.features.privacy.faqs.presentation.FAQsUiState
import org.dorrolio.tpa.features.privacy.faqs.presentation.FAQsContextualAction
import org.dorrolio.tpa.features.privacy.faqs.presentation.item.FAQItem
import org.dorrolio.tpa.features.privacy.faqs.usecase.FetchFaqsUseCase
import org.dorrolio.tpa.features.privacy.faqs.usecase.FetchUrlFromTextUseCase
import org.dorrolio.tpa.features.privacy.faqs.usecase.FilterFaqsUseCase
import org.koin.core.component.inject

class FAQsViewModelImpl : FAQsViewModel() {

    private val fetchFaqsUseCase: FetchFaqsUseCase by inject()
    private val filterFaqsUseCase: FilterFaqsUseCase by inject()
    private val fetchUrlFromTextUseCase: FetchUrlFromTextUseCase by inject()

    /**
     * Holds the unfiltered fetch result, which every search filters; until a fetch succeeds, a
     * search filters an empty list.
     */
    var faqsOriginalList: List<FAQItem> = emptyList()

    override fun submitControllerEvent(event: FAQsControllerEvent) {
        when (event) {
            FAQsControllerEvent.OnCreated -> fetchFAQS()
        }
    }

    override fun submitUiEvent(event: FAQsUiEvent) {
        when (event) {
            is FAQsUiEvent.ItemOnClick -> handleItemOnClick(event)
            is FAQsUiEvent.PrivacyPolicyClick -> handlePrivacyPolicyClick(event)
            is FAQsUiEvent.FAQSearched -> filterFaqsUsing(event)
        }
    }

    private fun handleItemOnClick(event: FAQsUiEvent.ItemOnClick) {
        (event.item as? FAQItem)?.let { item ->
            if (item.hrefLink.isNullOrBlank()) {
                // With no link, the answer text is scanned for a URL; if none is found, no
                // navigation is posted.
                postNavigationTopOpenBrowser(item.answer.toString())
            } else {
                navigation.postValue(FAQsNavigation.OpenUrlInBrowser(item.hrefLink))
            }
        }
    }

    private fun handlePrivacyPolicyClick(event: FAQsUiEvent.PrivacyPolicyClick) {
        postNavigationTopOpenBrowser(event.policyText)
    }

    private fun filterFaqsUsing(event: FAQsUiEvent.FAQSearched) {
        val filteredList = filterFaqsUseCase.getFilteredFaqs(faqsOriginalList, event.query)
        // Each new query clears the loading flag and requests a scroll to the top, while
        // loadingLabel is kept from the last state.
        postUiState(isLoading = false, list = filteredList, isScrollToTop = true)
    }

    private fun postNavigationTopOpenBrowser(linkText: String) {
        fetchUrlFromTextUseCase.getUrlFromText(linkText)?.let {
            navigation.postValue(FAQsNavigation.OpenUrlInBrowser(it))
        }
    }

    private fun fetchFAQS() {
        // The loading flag is posted before the coroutine starts, and the list and label keep
        // their previous values.
        postUiState(isLoading = true, isScrollToTop = false)
        viewModelScope.launch {
            fetchFaqsUseCase.getFaqs()
                .onSuccess {
                    faqsOriginalList = it.orEmpty()
                    postUiState(isLoading = false, list = faqsOriginalList, isScrollToTop = true)
                }
                .onFailure { error ->
                    // 998 is the failure code for a missing network connection
                    if (error.code == ErrorConstants.NO_NETWORK) {
                        contextualAction.postValue(
                            FAQsContextualAction.ShowNoNetworkDialog(FAQsControllerEvent.OnCreated)
                        )
                    }

                    // This runs for every failure, including no network, so the loading flag is
                    // cleared while the previously shown list stays.
                    postUiState(isLoading = false, isScrollToTop = false)
                }
        }
    }

    /**
     * Each default reads uiState.latestValue, so omitted fields persist, and before any post they
     * fall back to false, 0 and an empty list. For example, postUiState(isLoading = true) after a
     * five-item list keeps those five items.
     */
    private fun postUiState(
        isLoading: Boolean = uiState.latestValue?.isLoading ?: false,
        loadingLabel: Int = uiState.latestValue?.loadingLabel ?: 0,
        list: List<RecyclerItem> = uiState.latestValue?.list ?: emptyList(),
        isScrollToTop: Boolean = uiState.latestValue?.isScrollToTop ?: false
    ) {
        uiState.postValue(FAQsUiState(isLoading, loadingLabel, list, isScrollToTop))
    }
}
