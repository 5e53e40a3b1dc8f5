/*
 * Connects the sharing-history layout to its UI state: onBindView creates the list adapter and
 * attaches the row decoration, and onBindUiState then pushes each state's loading flag, loading
 * label and rows into the views. onBindUiState reads the lateinit adapter, so it may run only
 * after onBindView has assigned it.
 */
package org.dorrolio.tpa.features.privacy.sharinghistory.presentation

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.reflect.KFunction1
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.cell.decoration.DynamicDecorationManager
import org.dorrolio.tpa.features.privacy.databinding.FragmentShareHistoryBinding
import org.dorrolio.tpa.features.privacy.sharinghistory.presentation.item.SharingHistoryDecoration

class SharingHistoryDataBinder : MviDataBinder<
        FragmentShareHistoryBinding,
        SharingHistoryUiState,
        SharingHistoryUiEvent>() {

     override val bindingInflater: (LayoutInflater) -> FragmentShareHistoryBinding =
          { layoutInflater: LayoutInflater -> FragmentShareHistoryBinding.inflate(layoutInflater) }

     /**
      * Assigned in onBindView; reading it before then throws UninitializedPropertyAccessException.
      */
     private lateinit var adapter: SharingHistoryAdapter

     override fun onBindView(
          binding: FragmentShareHistoryBinding,
          coroutineScope: LifecycleCoroutineScope,
          submitUiEvent: KFunction1<SharingHistoryUiEvent, Unit>
     ) {
          binding.apply {
               adapter = SharingHistoryAdapter()

               privacyShareHistoryList.apply {
                    // The qualified this is required because inside this apply the bare name
                    // adapter refers to the RecyclerView's own adapter property.
                    adapter = this@SharingHistoryDataBinder.adapter
                    addItemDecoration(
                         DynamicDecorationManager(
                              SharingHistoryDecoration(theme)
                         )
                    )
               }
          }
     }

     override fun onBindUiState(binding: FragmentShareHistoryBinding, state: SharingHistoryUiState) {
          binding.apply {
               commonViews.setLoadingIndicatorVisibility(isLoading = state.isLoading, loadingLabel = state.loadingLabel)
               adapter.submitList(state.list)
          }
     }
}
