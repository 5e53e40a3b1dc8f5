package org.dorrolio.tpa.features.onboarding.mrzscanner.presentation

import org.dorrolio.tpa.app.base.PermissionResult
import org.dorrolio.tpa.app.lifecycle.ContextualResult

/**
 * Sealed with one subtype, so a when over results needs only the PermissionRequestResult branch.
 */
sealed class MrzContextualResult : ContextualResult {

    /**
     * Returns a list of [PermissionResult]s. The Permissions present in the received list were the
     * one that we had requested. For having the response of a single [PermissionResult] the list
     * should contain one element.
     */
    data class PermissionRequestResult(val permission: List<PermissionResult>) : MrzContextualResult()
}
