/*
 * Holds what the FAQ screen renders: a loading flag with its label resource, the recycler items
 * and whether to scroll to the top.
 */
package org.dorrolio.tpa.features.privacy.faqs.presentation

import androidx.annotation.StringRes
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.lifecycle.UiState

data class FAQsUiState(
    override val isLoading: Boolean,
    @StringRes override val loadingLabel: Int,
    val list: List<RecyclerItem>,
    val isScrollToTop: Boolean,
) : UiState
