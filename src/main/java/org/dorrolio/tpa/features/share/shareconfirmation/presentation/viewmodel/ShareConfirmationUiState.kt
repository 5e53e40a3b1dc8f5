/*
 * Screen state the view model posts: parsed request type, requester name, and the loading flag and
 * label UiState requires.
 */
package org.dorrolio.tpa.features.share.shareconfirmation.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.UiState
import org.dorrolio.tpa.features.share.CredentialsRequestType

data class ShareConfirmationUiState(
    override val isLoading: Boolean,
    val requestType: CredentialsRequestType,
    val name: String,
    override val loadingLabel: Int
) : UiState
