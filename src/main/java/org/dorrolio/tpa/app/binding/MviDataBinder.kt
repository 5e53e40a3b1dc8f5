/*
 * Keeps a view binding, its resources and theme, and a shared CommonViews for one screen. It
 * passes UI state from the view model into the views and sends UI events back through
 * submitUiEvent. onCreateView must run before onBindViewModel, and onAttach supplies commonViews
 * on its own. After onDestroyView the binding, resources and theme getters throw, but commonViews
 * stays set until onDetach.
 */
package org.dorrolio.tpa.app.binding

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import androidx.viewbinding.ViewBinding
import org.dorrolio.tpa.app.activity.CommonViews
import org.dorrolio.tpa.app.lifecycle.DataBinderVmConnection
import org.dorrolio.tpa.app.lifecycle.UiEvent
import org.dorrolio.tpa.app.lifecycle.UiState
import org.koin.core.component.KoinComponent
import kotlin.reflect.KFunction1

abstract class MviDataBinder<VB : ViewBinding, US : UiState, UE : UiEvent> : KoinComponent {

    private var _binding: VB? = null
    private var _resources: Resources? = null
    private var _theme: Resources.Theme? = null
    private var _commonViews: CommonViews? = null

    /**
     * Set only in onBindViewModel, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewLifecycleOwner: LifecycleOwner

    fun onCreateView(inflater: LayoutInflater): View {
        _binding = bindingInflater(inflater)
        _resources = binding.root.resources
        _theme = binding.root.context.theme
        return binding.root
    }

    fun onBindViewModel(viewLifecycleOwner: LifecycleOwner, viewModel: DataBinderVmConnection<US, UE>) {
        this.viewLifecycleOwner = viewLifecycleOwner

        // Runs once, before the state observer is added, so anything set up here exists before the
        // first onBindUiState call.
        onBindView(binding, viewLifecycleOwner.lifecycle.coroutineScope, viewModel::submitUiEvent)

        // The observer is tied to the view lifecycle, so it stops with the view, and each new
        // state is drawn again through onBindUiState.
        viewModel.uiState.observe(
            viewLifecycleOwner,
            Observer<US> { state ->
                onBindUiState(binding, state)
            },
        )
    }

    open fun onDestroyView() {
        _binding = null
        _resources = null
        _theme = null
    }

    fun onAttach(commonViews: CommonViews) {
        _commonViews = commonViews
    }

    fun onDetach() {
        _commonViews = null
    }

    open fun onBindView(
        binding: VB,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<UE, Unit>,
    ) {}

    open fun onBindUiState(
        binding: VB,
        state: US,
    ) {
    }

    abstract val bindingInflater: (LayoutInflater) -> VB

    private val binding: VB
        get() = _binding!!

    val resources: Resources
        get() = _resources!!

    val theme: Resources.Theme
        get() = _theme!!

    val commonViews: CommonViews
        get() = _commonViews!!
}
