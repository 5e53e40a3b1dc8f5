/*
 * Ties the FAQ fragment's views to an MVI loop. onBindView wires the list, the learn-more label
 * and the search field so user actions go out through submitUiEvent. onBindUiState then renders
 * each FAQsUiState by toggling the loader, submitting the list and optionally scrolling to the
 * top.
 */
package org.dorrolio.tpa.features.privacy.faqs.presentation

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.reflect.KFunction1
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.cell.decoration.DynamicDecorationManager
import org.dorrolio.tpa.app.extensions.getStyle
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.features.privacy.R
import org.dorrolio.tpa.features.privacy.databinding.FragmentFaqBinding
import org.dorrolio.tpa.features.privacy.faqs.presentation.item.FAQItemDecoration
import org.koin.core.component.inject

class FAQsDataBinder : MviDataBinder<FragmentFaqBinding, FAQsUiState, FAQsUiEvent>() {

  private val styleTagFormatter by inject<StyleTagFormatter>()

  override val bindingInflater: (LayoutInflater) -> FragmentFaqBinding =
    FragmentFaqBinding::inflate

  /**
   * Assigned in onBindView; if onBindUiState runs first, reading it throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var adapter: FAQAdapter

  override fun onBindView(
    binding: FragmentFaqBinding,
    coroutineScope: LifecycleCoroutineScope,
    submitUiEvent: KFunction1<FAQsUiEvent, Unit>
  ) {
    // The adapter's id argument is dropped, so only the clicked item reaches the UI event.
    adapter = FAQAdapter { _, item ->
      submitUiEvent(FAQsUiEvent.ItemOnClick(item))
    }

    binding.privacyFaqsList.apply {
      adapter = this@FAQsDataBinder.adapter
      addItemDecoration(DynamicDecorationManager(FAQItemDecoration(theme)))
    }

    binding.privacyFaqsPrivacyLearnMoreLabel.apply {
      // The string resource is formatted with the theme's dark-hyperlink text appearance before it
      // is shown.
      text = styleTagFormatter.format(
        this@FAQsDataBinder.resources.getString(R.string.privacy_if_you_like_to_learn_more),
        theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkDark)
      )
    }

    binding.privacyFaqSearchEdit.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
      override fun onTextChanged(input: CharSequence?, start: Int, before: Int, count: Int) {
        // Fires on each edit with the full current text; a null input becomes an empty query, so
        // clearing the field submits FAQSearched("").
        submitUiEvent(FAQsUiEvent.FAQSearched(input?.toString().orEmpty()))
      }
      override fun afterTextChanged(s: Editable?) = Unit
    })

    binding.privacyFaqsPrivacyLearnMoreLabel.setOnSingleClickListener {
      // The label's shown text goes out as a plain String, because toString drops any styling
      // spans.
      submitUiEvent.invoke(
        FAQsUiEvent.PrivacyPolicyClick(binding.privacyFaqsPrivacyLearnMoreLabel.text.toString())
      )
    }
  }

  override fun onBindUiState(binding: FragmentFaqBinding, state: FAQsUiState) {
    commonViews.setLoadingIndicatorVisibility(state.isLoading)
    adapter.submitList(state.list)
    // This requires a LinearLayoutManager. Every state that arrives with the flag set starts a new
    // smooth scroll, so the scroll repeats for as long as the flag stays true.
    if (state.isScrollToTop) {
      (binding.privacyFaqsList.layoutManager as LinearLayoutManager).startSmoothScroll(
        SnapToStartScroller(binding.privacyFaqsList.context, 0)
      )
    }
  }
}
