/*
 * Results the fragment sends back to the view model; a permission request returns its list of
 * PermissionResult entries.
 */
package org.dorrolio.tpa.features.lablocator.presentation.ui

import org.dorrolio.tpa.app.base.PermissionResult
import org.dorrolio.tpa.app.lifecycle.ContextualResult

sealed class LabLocatorWebViewContextualResult : ContextualResult {

    data class PermissionRequestResult(val permission: List<PermissionResult>) :
        LabLocatorWebViewContextualResult()

}
