/*
 * Navigation targets the share confirmation view model posts; only DisplayHomePage exists.
 */
package org.dorrolio.tpa.features.share.shareconfirmation.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.Navigation

sealed class ShareConfirmationNavigation : Navigation {
    object DisplayHomePage : ShareConfirmationNavigation()
}
