/*
 * Connects the health results layout to the MVI loop. onBindView builds the adapter, decorations
 * and click handlers, and each turns a user action into a HealthResultsUiEvent. onBindUiState then
 * renders each state: the loading indicator, the list contents, the toolbar title, and whether the
 * empty view or the add button shows. The adapter field links the two methods, so onBindView must
 * run before any state is bound.
 */
package org.dorrolio.tpa.features.health.testresults

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.reflect.KFunction1
import org.dorrolio.tpa.app.activity.CommonViews
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.cell.decoration.DynamicDecorationManager
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.extensions.setVisibility
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.databinding.FragmentHealthResultsBinding
import org.dorrolio.tpa.features.health.testresults.item.result.HealthResultsDecoration
import org.dorrolio.tpa.features.health.testresults.item.result.VaccineResultDecoration

class HealthResultsDataBinder :
    MviDataBinder<FragmentHealthResultsBinding, HealthResultsUiState, HealthResultsUiEvent>() {

    /**
     * Created in onBindView and reused by every onBindUiState call; being lateinit, it throws if a
     * state is bound first.
     */
    private lateinit var adapterHealth: HealthResultsAdapter

    override val bindingInflater: (layoutInflater: LayoutInflater) -> FragmentHealthResultsBinding =
        FragmentHealthResultsBinding::inflate

    override fun onBindView(
        binding: FragmentHealthResultsBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<HealthResultsUiEvent, Unit>
    ) {
        // The click position is dropped, so only the clicked item travels in ItemOnClick.
        adapterHealth =
            HealthResultsAdapter { _, item ->
                submitUiEvent(
                    HealthResultsUiEvent.ItemOnClick(
                        item
                    )
                )
            }

        with(binding.healthResultsList) {
            adapter = adapterHealth
            // RecyclerView applies decorations in the order they are added, so the health results
            // decoration comes before the vaccine one; both take the list's theme.
            addItemDecoration(
                DynamicDecorationManager(
                    HealthResultsDecoration(
                        theme
                    )
                )
            )
            addItemDecoration(
                DynamicDecorationManager(
                    VaccineResultDecoration(
                        theme
                    )
                )
            )
        }
        binding.healthVaccineBackgroundLayout.setOnSingleClickListener {
            submitUiEvent(HealthResultsUiEvent.AddVaccineClicked)
        }
        binding.healthTestBackgroundLayout.setOnSingleClickListener {
            submitUiEvent(HealthResultsUiEvent.AddCovid19TestClicked)
        }
        binding.healthResultsAdd.setOnSingleClickListener {
            submitUiEvent(HealthResultsUiEvent.AddHealthRecordClicked)
        }
    }

    override fun onBindUiState(binding: FragmentHealthResultsBinding, state: HealthResultsUiState) {
        commonViews.setLoadingIndicatorVisibility(state.isLoading)
        adapterHealth.submitList(state.list)

        // Picked from isListEmpty, a flag separate from the showNoHealthResultsView flag used
        // below.
        val title =
            if (state.isListEmpty) resources.getString(R.string.health_results_add_title)
            else resources.getString(R.string.health_results_title)
        commonViews.setToolbarTitle(title)

        binding.healthResultsEmptyState.setVisibility(state.showNoHealthResultsView)
        // The add button is the inverse of the empty state, so exactly one of the two is asked to
        // be visible.
        binding.healthResultsAdd.setVisibility(!state.showNoHealthResultsView)
    }
}
