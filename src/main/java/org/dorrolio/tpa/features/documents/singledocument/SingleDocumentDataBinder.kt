/*
 * Connects the single-document layout to MVI state and events. onBindView creates the adapter,
 * attaches it to the list along with info and image decorations, and makes the close button submit
 * CloseOnClick. After that, onBindUiState pushes the loading indicator and the item list for each
 * state. onBindView must run before onBindUiState, because the adapter is lateinit and is set only
 * there.
 */
package org.dorrolio.tpa.features.documents.singledocument

import android.view.LayoutInflater

import androidx.lifecycle.LifecycleCoroutineScope

import kotlin.reflect.KFunction1

import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.cell.decoration.DynamicDecorationManager
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.features.documents.databinding.FragmentSingleDocumentBinding
import org.dorrolio.tpa.features.documents.singledocument.item.documentimage.DocumentImageDecoration
import org.dorrolio.tpa.features.documents.singledocument.item.documentinfo.DocumentInfoDecoration

internal class SingleDocumentDataBinder : MviDataBinder<
    FragmentSingleDocumentBinding,
    SingleDocumentUiState,
    SingleDocumentUiEvent
    >() {

    override val bindingInflater: (LayoutInflater) -> FragmentSingleDocumentBinding =
        FragmentSingleDocumentBinding::inflate

    // It is assigned in onBindView, so reading it before then throws
    // UninitializedPropertyAccessException.
    private lateinit var adapter: SingleDocumentAdapter

    override fun onBindView(
        binding: FragmentSingleDocumentBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<@ParameterName(name = "state") SingleDocumentUiEvent, Unit>,
    ) {
        adapter = SingleDocumentAdapter()
        binding.documentsSingleDocumentList.apply {
            // The explicit label is needed because, inside apply, a bare adapter would refer to
            // the list's own property.
            adapter = this@SingleDocumentDataBinder.adapter
            addItemDecoration(
                DynamicDecorationManager(
                    DocumentInfoDecoration(theme),
                    DocumentImageDecoration(theme),
                )
            )
        }

        binding.documentsSingleDocumentClose.setOnSingleClickListener {
            submitUiEvent(SingleDocumentUiEvent.CloseOnClick)
        }
    }

    override fun onBindUiState(
        binding: FragmentSingleDocumentBinding,
        state: SingleDocumentUiState,
    ) {
        commonViews.setLoadingIndicatorVisibility(state.isLoading, state.loadingLabel)
        adapter.submitList(state.list)
    }
}
