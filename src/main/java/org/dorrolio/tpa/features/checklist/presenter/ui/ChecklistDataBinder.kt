/*
 * Binds the checklist screen to its UI state and turns user actions into UI events. onBindView
 * wires each row click, the travel requirements header, the checkbox and the submit button to
 * submitUiEvent. onBindUiState then writes loading, header text, rows, checkbox and button state
 * from each new state. onBindUiState relies on the adapter that onBindView creates.
 */
package org.dorrolio.tpa.features.checklist.presenter.ui

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.extensions.getStyle
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.features.checklist.presenter.ChecklistUiEvent
import org.dorrolio.tpa.features.checklist.presenter.ChecklistUiState
import org.dorrolio.tpa.features.checklist.presenter.adapter.ChecklistAdapter
import org.dorrolio.tpa.features.flights.databinding.FragmentChecklistBinding
import org.dorrolio.tpa.flights.R
import org.koin.core.component.inject
import kotlin.reflect.KFunction1
import org.dorrolio.tpa.R as UiR

class ChecklistDataBinder : MviDataBinder<FragmentChecklistBinding, ChecklistUiState, ChecklistUiEvent>() {

    /**
     * Injected lazily through Koin and used only to style the header text.
     */
    private val styleTagFormatter: StyleTagFormatter by inject()

    override val bindingInflater: (LayoutInflater) -> FragmentChecklistBinding =
        FragmentChecklistBinding::inflate

    /**
     * Created in onBindView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ChecklistAdapter

    override fun onBindView(
        binding: FragmentChecklistBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<ChecklistUiEvent, Unit>
    ) {
        adapter = ChecklistAdapter { position, item ->
            submitUiEvent(ChecklistUiEvent.ItemClicked(position, item))
        }

        binding.flightChecklistDocumentList.adapter = adapter

        binding.flightChecklistHeader1.setOnSingleClickListener {
            submitUiEvent(ChecklistUiEvent.TravelRequirementsClicked)
        }

        // Setting isChecked in onBindUiState also fires this listener when the value changes, so
        // such a state sends a CheckboxClicked event back.
        binding.flightChecklistCheckbox.setOnCheckedChangeListener { _, isChecked ->
            submitUiEvent(ChecklistUiEvent.CheckboxClicked(isChecked))
        }

        binding.flightsChecklistSubmitButton.setOnSingleClickListener {
            submitUiEvent(ChecklistUiEvent.SubmitButtonClicked)
        }
    }

    override fun onBindUiState(binding: FragmentChecklistBinding, state: ChecklistUiState) {
        commonViews.setLoadingIndicatorVisibility(state.isLoading, state.loadingLabel)

        binding.flightChecklistHeader1.apply {
            // The destination fills the header string resource, then styleTagFormatter applies the
            // theme's dark hyperlink text appearance to it.
            val headerText = this@ChecklistDataBinder.resources.getString(R.string.flights_checklist_header_1, state.destination)
            val centeredText = styleTagFormatter.format(
                headerText,
                theme.getStyle(UiR.attr.textAppearanceHyperlinkDark)
            )

            text = centeredText
        }

        adapter.submitList(state.list)

        binding.flightChecklistCheckbox.isChecked = state.isChecked

        binding.flightsChecklistSubmitButton.isEnabled = state.isButtonEnabled
    }
}
