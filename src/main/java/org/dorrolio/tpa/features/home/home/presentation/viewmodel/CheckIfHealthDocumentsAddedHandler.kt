/*
 * Sets the add-certificates banner from the health certificate check. A failure or false adds the
 * banner and true removes it, unless the stored dismissal flag is true. The banner UI is refreshed
 * in every case.
 */
package org.dorrolio.tpa.features.home.home.presentation.viewmodel

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.features.home.home.presentation.ui.HomeBannerState

internal class CheckIfHealthDocumentsAddedHandler(
    private val viewModel: HomeViewModelImpl
) : Function1<Either<out RuntimeFailure, Boolean>, Unit> {
    override fun invoke(
        it: Either<out RuntimeFailure, Boolean>,
    ) {
        if (!viewModel.preferences.getBoolean("ADD_CERTIFICATES_BANNER_DISMISSED", false)) {
            if (it is Either.Failure) {
                viewModel.addNewHomeBannerState(HomeBannerState.ADD_CERTIFICATES)
            } else if (it is Either.Success) {
                if (!it.data) {
                    viewModel.addNewHomeBannerState(HomeBannerState.ADD_CERTIFICATES)
                } else {
                    viewModel.removeHomeBannerState(HomeBannerState.ADD_CERTIFICATES)
                }
            }
        }
        // This runs outside the flag check, so the UI is redrawn even when the dismissal flag left
        // the state unchanged.
        viewModel.updateHomeBannerUI()
    }
}
