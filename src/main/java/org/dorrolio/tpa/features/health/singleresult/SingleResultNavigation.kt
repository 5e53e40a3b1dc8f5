/*
 * Holds a single navigation target, Back, which SingleResultFragment.onNavigation handles.
 */
package org.dorrolio.tpa.features.health.singleresult

import org.dorrolio.tpa.app.lifecycle.Navigation

sealed class SingleResultNavigation: Navigation {
    object Back : SingleResultNavigation()
}
