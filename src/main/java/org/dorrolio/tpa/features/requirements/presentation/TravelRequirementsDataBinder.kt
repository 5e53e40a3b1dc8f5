/*
 * Binds the travel requirements layout to its UI state and reports user input as UI events.
 * onBindView wires the views once: an adapter whose item clicks become ItemOnClick, two list
 * decorations, and a close button that sends CloseClicked. onBindUiState then maps each state onto
 * the views, toggling the progress indicator, the last-fetched line and the list, and submits the
 * list to the adapter built earlier.
 */
package org.dorrolio.tpa.features.requirements.presentation

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.cell.decoration.DynamicDecorationManager
import org.dorrolio.tpa.app.extensions.getStyle
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.extensions.setVisibility
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.features.requirements.R
import org.dorrolio.tpa.features.requirements.databinding.FragmentRequirementsBinding
import org.dorrolio.tpa.features.requirements.presentation.TravelRequirementsUiEvent.CloseClicked
import org.dorrolio.tpa.features.requirements.presentation.TravelRequirementsUiEvent.ItemOnClick
import org.dorrolio.tpa.features.requirements.presentation.item.HeaderRequirementDecoration
import org.dorrolio.tpa.features.requirements.presentation.item.TravelRequirementDecoration
import org.koin.core.component.inject
import kotlin.reflect.KFunction1

class TravelRequirementsDataBinder :
    MviDataBinder<FragmentRequirementsBinding, TravelRequirementsUiState, TravelRequirementsUiEvent>() {

    /**
     * Created in onBindView and used by onBindUiState, so state must not be bound before the views
     * or the lateinit access throws.
     */
    private lateinit var adapter: TravelRequirementsAdapter

    private val styleTagFormatter: StyleTagFormatter by inject()

    override val bindingInflater: (LayoutInflater) -> FragmentRequirementsBinding =
        { layoutInflater -> FragmentRequirementsBinding.inflate(layoutInflater) }

    override fun onBindView(
        binding: FragmentRequirementsBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<TravelRequirementsUiEvent, Unit>
    ) {
        with(binding) {
            // The adapter's first callback argument is ignored; only the clicked item goes into
            // the event.
            adapter =
                TravelRequirementsAdapter { _, clickedItem -> submitUiEvent(ItemOnClick(clickedItem)) }

            requirementsList.adapter = adapter

            requirementsList.addItemDecoration(DynamicDecorationManager(TravelRequirementDecoration(theme)))

            requirementsList.addItemDecoration(DynamicDecorationManager(HeaderRequirementDecoration(theme)))

            requirementsClose.setOnSingleClickListener {
                submitUiEvent(CloseClicked)
            }
        }
    }

    override fun onBindUiState(binding: FragmentRequirementsBinding, state: TravelRequirementsUiState) {
        with(binding) {
            requirementsProgressIndicator.setVisibility(state.isLoading)

            // Hidden when no fetch time exists; the text below is still set in that case.
            requirementLastFetched.setVisibility(state.lastFetched != null)
            val updatedOn = resources.getString(R.string.requirements_last_fetched, state.lastFetched)
            requirementLastFetched.text = styleTagFormatter.format(
                updatedOn,
                theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkDarkest)
            )

            // An empty list hides the view, yet submitList still runs so the adapter matches the
            // state.
            requirementsList.setVisibility(state.list.isNotEmpty())

            adapter.submitList(state.list)
        }
    }
}
