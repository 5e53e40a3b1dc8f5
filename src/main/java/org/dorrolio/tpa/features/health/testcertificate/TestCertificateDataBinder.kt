/*
 * Binds the test certificate fragment layout to its UI state. It inflates the binding and sets up
 * the result list with an adapter and two decorations. Then, on each state, it updates the loading
 * indicator and the list. onBindView must run before onBindUiState, because the adapter is a
 * lateinit field set only there. The binder sends no UI events of its own.
 */
package org.dorrolio.tpa.features.health.testcertificate

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.reflect.KFunction
import kotlin.reflect.KFunction1
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.cell.decoration.DynamicDecorationManager
import org.dorrolio.tpa.app.lifecycle.NoUiEvent
import org.dorrolio.tpa.features.health.databinding.FragmentTestCertificateBinding
import org.dorrolio.tpa.features.health.testcertificate.testinfo.TestCertificateInfoDecoration
import org.dorrolio.tpa.features.health.testcertificate.testinfo.TestCertificateQRImageDecoration

class TestCertificateDataBinder :
    MviDataBinder<FragmentTestCertificateBinding, TestCertificateUiState, NoUiEvent>()
{
    //region Private Properties
    private lateinit var adapter: TestInfoAdapter
    //endregion

    //region Lifecycle
    override val bindingInflater = { layoutInflater: LayoutInflater ->
        FragmentTestCertificateBinding.inflate(
            layoutInflater
        )
    }

    override fun onBindView(
        binding: FragmentTestCertificateBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<NoUiEvent, Unit>
    ) {
        // A new adapter is made on each view bind and kept in the field so later state updates
        // reach it.
        adapter = TestInfoAdapter()

        binding.healthResultDetailsList.apply {
            // The qualified this is needed because inside apply, adapter names the list's own
            // property.
            adapter = this@TestCertificateDataBinder.adapter
            // Both decorations are combined under one manager.
            addItemDecoration(DynamicDecorationManager(
                //Test Header Info Decoration manager
                TestCertificateInfoDecoration(theme),
                TestCertificateQRImageDecoration(theme)
            ))
        }
    }
    //endregion

    override fun onBindUiState(
        binding: FragmentTestCertificateBinding,
        state: TestCertificateUiState
    ) {
        commonViews.setLoadingIndicatorVisibility(state.isLoading)
        adapter.submitList(state.list)
    }
}
