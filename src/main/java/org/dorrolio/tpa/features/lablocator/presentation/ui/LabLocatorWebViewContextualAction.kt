/*
 * Only one action exists: asking the fragment to request one runtime permission by name.
 */
package org.dorrolio.tpa.features.lablocator.presentation.ui

import org.dorrolio.tpa.app.lifecycle.ContextualAction

sealed class LabLocatorWebViewContextualAction : ContextualAction {

    data class PermissionRequest(val permission: String) : LabLocatorWebViewContextualAction()
}
