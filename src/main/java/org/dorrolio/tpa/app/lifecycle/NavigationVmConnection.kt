package org.dorrolio.tpa.app.lifecycle

import androidx.lifecycle.LiveData

/**
 * Navigation is a connection between a view model, and a data binder (activity or fragment). The current navigation for
 * activity or fragment is received and applied through [Navigation] instances.
 */
interface NavigationVmConnection<N : Navigation> {
    /**
     * An up-to-date navigation.
     */
    val navigation: LiveData<N>
}
