/*
 * Stores the credentials to share on the view model and shows the actions only when there is at
 * least one, doing both inside viewModelScope.
 */
package org.dorrolio.tpa.features.home.home.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg

internal class CheckActionsHandler(
    private val viewModel: HomeViewModelImpl
) : Function1<List<ShareCredentialsNavArg>, Unit> {
    override fun invoke(
        it: List<ShareCredentialsNavArg>,
    ) {
        viewModel.viewModelScope.launch {
            // A fresh list is assigned before the elements are copied in, so the view model does
            // not keep a reference to the caller's list.
            viewModel.shareCredentialsNavArg = ArrayList()
            viewModel.shareCredentialsNavArg.addAll(it)
            viewModel.updateUiState(showActions = it.isNotEmpty())
        }
    }
}
