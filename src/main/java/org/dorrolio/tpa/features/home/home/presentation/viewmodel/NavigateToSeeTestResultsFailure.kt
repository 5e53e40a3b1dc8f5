/*
 * Failure callback that sends the home screen to the health view whatever the failure was.
 */
package org.dorrolio.tpa.features.home.home.presentation.viewmodel

import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.features.home.home.presentation.ui.HomeNavigation

class NavigateToSeeTestResultsFailure(
  private val viewModel: HomeViewModelImpl
) : (RuntimeFailure) -> Unit {
  /**
   * The failure value is ignored.
   */
  override fun invoke(it: RuntimeFailure) =
    viewModel.navigation.postValue(HomeNavigation.ShowHealth)
}
