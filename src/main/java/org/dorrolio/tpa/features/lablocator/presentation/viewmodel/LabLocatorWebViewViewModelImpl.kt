/*
 * Runs the lab locator screen as a two-step handshake. The OnCreated controller event posts a
 * fine-location permission request as a contextual action. The permission outcome then comes back
 * through submitContextualResult, which posts a UI state with the fixed widget page. The widget is
 * loaded only after a permission result arrives, whether access was granted or denied.
 */
package org.dorrolio.tpa.features.lablocator.presentation.viewmodel

import android.Manifest
import android.content.pm.PackageManager
import org.dorrolio.tpa.app.base.PermissionResult
import org.dorrolio.tpa.features.lablocator.presentation.ui.LabLocatorWebViewContextualAction
import org.dorrolio.tpa.features.lablocator.presentation.ui.LabLocatorWebViewContextualResult
import org.dorrolio.tpa.features.lablocator.presentation.ui.LabLocatorWebViewControllerEvent
import org.dorrolio.tpa.features.lablocator.presentation.ui.LabLocatorWebViewUiState

class LabLocatorWebViewViewModelImpl : LabLocatorWebViewViewModel() {
    /**
     * As a when expression, this must cover every event type, so adding a new event will not
     * compile until it is handled here.
     */
    override fun submitControllerEvent(event: LabLocatorWebViewControllerEvent) = when (event) {
        LabLocatorWebViewControllerEvent.OnCreated -> contextualAction.postValue(LabLocatorWebViewContextualAction.PermissionRequest(
            Manifest.permission.ACCESS_FINE_LOCATION
        ))
    }

    override fun submitContextualResult(result: LabLocatorWebViewContextualResult) = when (result) {
        is LabLocatorWebViewContextualResult.PermissionRequestResult -> permissionRequestResult(result.permission)
    }

    /**
     * Only the first entry decides the flag, so the list must hold at least one result, because
     * first() throws on an empty list.
     */
    private fun permissionRequestResult(permission: List<PermissionResult>) =
        loadLabLocatorWidget(hasLocationPermission = permission.first().result == PackageManager.PERMISSION_GRANTED)


    private fun loadLabLocatorWidget(
        hasLocationPermission: Boolean
    ) = uiState.postValue(LabLocatorWebViewUiState(
        urlToLoad = URL_TRAVEL_REQUIREMENTS_WIDGET,
        locationPermissionGranted = hasLocationPermission
    ))
}
