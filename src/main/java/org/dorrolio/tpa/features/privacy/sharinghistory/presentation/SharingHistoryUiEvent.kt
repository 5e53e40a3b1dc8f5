/*
 * UI events for this screen; with no subclasses, none can be created.
 */
package org.dorrolio.tpa.features.privacy.sharinghistory.presentation

import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class SharingHistoryUiEvent : UiEvent
