/*
 * Binds the travel reasons screen's views to its MVI state and turns taps into UI events.
 * onBindView runs first. It creates the adapter, attaches it and a decoration to the list, and
 * wires the close button to submit CloseClicked. onBindUiState then pushes each new state into
 * those views. It relies on the adapter that onBindView already created.
 */
package org.dorrolio.tpa.features.results.reasons.presentation

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.reflect.KFunction1
import org.dorrolio.tpa.R
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.cell.decoration.DynamicDecorationManager
import org.dorrolio.tpa.app.extensions.getStyle
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.extensions.setVisibility
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.features.results.databinding.FragmentReasonsBinding
import org.dorrolio.tpa.features.results.reasons.presentation.item.TravelReasonsDecoration
import org.koin.core.component.inject

class TravelReasonsDataBinder : MviDataBinder<FragmentReasonsBinding, TravelReasonsUiState, TravelReasonsUiEvent>() {

    override val bindingInflater: (LayoutInflater) -> FragmentReasonsBinding
        get() = FragmentReasonsBinding::inflate

    private val styleTagFormatter: StyleTagFormatter by inject()

    /**
     * If onBindUiState runs before onBindView has assigned this, it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: TravelReasonsAdapter

    override fun onBindView(
        binding: FragmentReasonsBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<TravelReasonsUiEvent, Unit>
    ) {
        // The click callback ignores its first argument and forwards only the tapped item, wrapped
        // as ItemOnClick.
        adapter = TravelReasonsAdapter { _, item ->
            submitUiEvent(TravelReasonsUiEvent.ItemOnClick(item))
        }
        binding.reasonsList.adapter = adapter
        binding.reasonsList.addItemDecoration(
            DynamicDecorationManager(
                TravelReasonsDecoration(
                    theme
                )
            )
        )
        binding.reasonsClose.setOnSingleClickListener { submitUiEvent(TravelReasonsUiEvent.CloseClicked) }
    }

    override fun onBindUiState(binding: FragmentReasonsBinding, state: TravelReasonsUiState) {
        binding.reasonsProgressIndicator.setVisibility(state.isLoading)
        // A title of 0 means no string resource. In that case the headline keeps whatever text it
        // already had and is not cleared.
        if (state.reasonsTitle != 0) {
            binding.reasonsHeadline.text = styleTagFormatter.format(
                textRes = state.reasonsTitle,
                hyperlinkStyle = theme.getStyle(R.attr.textAppearanceHyperlinkDark)
            )
        }
        // Each state replaces the whole list. The adapter works out which rows changed.
        adapter.submitList(state.list)
    }
}
