/*
 * The order in onCreate matters: the Koin module loads, then the binder's view is set, the
 * CommonViews attach runs, and only then is the view model bound and observed. onDestroy undoes
 * the binder before calling the platform method.
 */
package org.dorrolio.tpa.app.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import org.dorrolio.tpa.app.activity.CommonViews
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.lifecycle.ContextualAction
import org.dorrolio.tpa.app.lifecycle.ContextualResult
import org.dorrolio.tpa.app.lifecycle.ControllerEvent
import org.dorrolio.tpa.app.lifecycle.MviViewModel
import org.dorrolio.tpa.app.lifecycle.Navigation
import org.dorrolio.tpa.app.lifecycle.UiEvent
import org.dorrolio.tpa.app.lifecycle.UiState
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module

/**
 * Activity counterpart of MviFragment: loads its Koin module, sets the binder's view as content
 * and wires the view model's state, navigation and contextual-action streams to this activity.
 */
abstract class MviActivity<
        VB : ViewBinding,
        US : UiState,
        UE : UiEvent,
        N : Navigation,
        CA : ContextualAction,
        CR : ContextualResult,
        CE : ControllerEvent,
        VM : MviViewModel<US, UE, N, CA, CR, CE>,
        DB : MviDataBinder<VB, US, UE>,
        > : AppCompatActivity() {

    abstract val binder: DB
    abstract val viewModel: VM

    abstract fun getKoinModule(): Module

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loaded before binder and viewModel are first read, since both may come from this module.
        loadKoinModules(getKoinModule())
        // This is the first read of binder, and the view it creates becomes the content before
        // anything is bound to it.
        setContentView(binder.onCreateView(layoutInflater))
        (this as? CommonViews)?.let { binder.onAttach(it) }
        binder.onBindViewModel(this, viewModel)
        // Both streams are observed with this activity as owner, so delivery stops when it is
        // destroyed. Subclasses react by overriding the two no-op handlers.
        viewModel.contextualAction.observe(this, Observer { onContextualAction(it) })
        viewModel.navigation.observe(this, Observer { onNavigation(it) })
    }

    override fun onDestroy() {
        // The view is released before the binder detaches, reversing the order used in onCreate.
        binder.onDestroyView()
        binder.onDetach()
        super.onDestroy()
    }

    open fun onContextualAction(action: CA) = Unit

    open fun onNavigation(navigation: N) = Unit

    /**
     * Results and controller events go straight to the view model, so the activity keeps no state
     * of its own.
     */
    fun submitContextualResult(result: CR) {
        viewModel.submitContextualResult(result)
    }

    fun submitControllerEvent(event: CE) {
        viewModel.submitControllerEvent(event)
    }
}
