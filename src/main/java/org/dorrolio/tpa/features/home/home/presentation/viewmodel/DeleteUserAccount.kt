/*
 * Deletes the account through the repository and routes the outcome to handlers.
 */
package org.dorrolio.tpa.features.home.home.presentation.viewmodel

import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess

suspend fun HomeViewModelImpl.deleteUserAccount() {
  // Each handler gets its own callback wrapping this view model.
  accountRepository.delete().onFailure(DeleteUserAccountFailureHandler(DeleteUserAccountCallback(this)))
    .onSuccess(DeleteUserAccountNavigationHandler(DeleteUserAccountCallback(this)))
}
