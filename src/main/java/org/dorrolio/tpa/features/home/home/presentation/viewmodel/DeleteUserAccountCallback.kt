package org.dorrolio.tpa.features.home.home.presentation.viewmodel

/**
 * Gives the account deletion handlers the view model they report to.
 */
internal class DeleteUserAccountCallback(val viewModel: HomeViewModelImpl)
