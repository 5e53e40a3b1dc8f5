/*
 * Keeps a view binding, plus the resources and theme read from its root view, between onCreateView
 * and onDestroyView. onCreateView must run first, since it builds the binding through the
 * subclass's bindingInflater. The getters throw if they are read before that call or after
 * onDestroyView clears all three fields.
 */
package org.dorrolio.tpa.app.binding

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import org.koin.core.component.KoinComponent

@Deprecated(
    message = "",
    replaceWith = ReplaceWith(
        "MviDataBinder",
    )
)
abstract class DataBinder<VB : ViewBinding, VM : ViewModel> : KoinComponent {
    private var _binding: VB? = null
    private var _resources: Resources? = null
    private var _theme: Resources.Theme? = null

    fun onCreateView(inflater: LayoutInflater): View {
        _binding = bindingInflater(inflater)
        _resources = binding.root.resources
        _theme = binding.root.context.theme
        return binding.root
    }

    open fun onDestroyView() {
        _binding = null
        _resources = null
        _theme = null
    }

    /**
     * Does nothing by default, so subclasses override it to link the view model to views that are
     * already inflated.
     */
    open fun bindViewModel(viewLifecycleOwner: LifecycleOwner, viewModel: VM) {
    }

    abstract val bindingInflater: (LayoutInflater) -> VB

    val binding: VB
        get() = _binding!!

    val resources: Resources
        get() = _resources!!

    val theme: Resources.Theme
        get() = _theme!!
}
