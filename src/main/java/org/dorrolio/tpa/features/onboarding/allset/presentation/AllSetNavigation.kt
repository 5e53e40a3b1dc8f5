/*
 * Declares the all-set screen's only navigation target, LaunchHome.
 */
package org.dorrolio.tpa.features.onboarding.allset.presentation

import org.dorrolio.tpa.app.lifecycle.Navigation

sealed class AllSetNavigation : Navigation {
    object LaunchHome : AllSetNavigation()
}
