/*
 * Closed set of destinations the setup-profile screen can request;
 * SetupProfileFragment.onNavigation handles each one.
 */
package org.dorrolio.tpa.features.onboarding.selfiewalkthrough.presentation

import org.dorrolio.tpa.app.lifecycle.Navigation

sealed class SetupProfileNavigation : Navigation {
    object LaunchProfilePictureGuideline : SetupProfileNavigation()
    object LaunchHome : SetupProfileNavigation()
}
