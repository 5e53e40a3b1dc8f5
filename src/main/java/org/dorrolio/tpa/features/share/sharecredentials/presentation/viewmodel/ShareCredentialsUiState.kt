/*
 * Holds the immutable screen state; only isLoading and loadingLabel are required, so a state built
 * from just those two leaves every request detail null.
 */
package org.dorrolio.tpa.features.share.sharecredentials.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.UiState
import org.dorrolio.tpa.features.share.CredentialsRequestType

data class ShareCredentialsUiState(
    override val isLoading: Boolean,
    override val loadingLabel: Int,
    val requestType: CredentialsRequestType? = null,
    val requestedFields: String? = null,
    val name: String? = null,
    val currentInviteIndex: Int? = null,
    val inviteArraySize: Int? = null,
    val displayText: String? = null,
    val privacyUrl: String? = null
) : UiState
