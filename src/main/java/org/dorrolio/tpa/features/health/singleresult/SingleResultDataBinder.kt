/*
 * Binds the single result screen's views to its UI state. onBindView creates the list adapter,
 * attaches it to the details list with a decoration, and makes the close button submit a
 * CloseOnClick event. onBindUiState then toggles the loading indicator and hands the state's item
 * list to the adapter. It reads the lateinit adapter, so onBindView must run first or the access
 * throws.
 */
package org.dorrolio.tpa.features.health.singleresult

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.reflect.KFunction1
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.cell.decoration.DynamicDecorationManager
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.features.health.databinding.FragmentSingleResultBinding
import org.dorrolio.tpa.features.health.singleresult.item.resultinfo.SingleResultInfoDecoration

class SingleResultDataBinder : MviDataBinder<FragmentSingleResultBinding, SingleResultUiState, SingleResultUiEvent>() {

    private lateinit var adapter: SingleResultAdapter

    override val bindingInflater: (LayoutInflater) -> FragmentSingleResultBinding = FragmentSingleResultBinding::inflate

    override fun onBindView(
        binding: FragmentSingleResultBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<SingleResultUiEvent, Unit>
    ) {
        adapter = SingleResultAdapter()

        binding.healthResultDetailsList.apply {
            // Qualified because inside apply a bare adapter would resolve to the list view's own
            // adapter property.
            adapter = this@SingleResultDataBinder.adapter
            addItemDecoration(DynamicDecorationManager(SingleResultInfoDecoration(theme)))
        }

        binding.healthResultClose.setOnSingleClickListener { submitUiEvent(SingleResultUiEvent.CloseOnClick) }
    }

    override fun onBindUiState(binding: FragmentSingleResultBinding, state: SingleResultUiState) {
        commonViews.setLoadingIndicatorVisibility(state.isLoading)

        adapter.submitList(state.list)
    }
}
