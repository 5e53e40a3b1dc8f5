/*
 * Navigation targets for the sharing-history screen; it currently declares no subclasses.
 */
package org.dorrolio.tpa.features.privacy.sharinghistory.presentation

import org.dorrolio.tpa.app.lifecycle.Navigation

sealed class SharingHistoryNavigation : Navigation
