/*
 * On the Unit result of account deletion, posts LaunchLogin with a null argument to the view
 * model's navigation. postValue lets the call come from a background thread.
 */
package org.dorrolio.tpa.features.home.home.presentation.viewmodel

import org.dorrolio.tpa.features.home.home.presentation.ui.HomeNavigation

internal class DeleteUserAccountNavigationHandler(
    private val callback: DeleteUserAccountCallback
) : Function1<Unit, Unit> {
    override fun invoke(
        it: Unit,
    ) {
        callback.viewModel.navigation.postValue(HomeNavigation.LaunchLogin(null))
    }
}
