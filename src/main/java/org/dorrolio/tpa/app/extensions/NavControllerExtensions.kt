/*
 * Results pass between screens through the current back stack entry's SavedStateHandle: a caller
 * navigates and observes a key as LiveData on the new entry, and the destination writes that key
 * with notify or lastNotify.
 */
package org.dorrolio.tpa.app.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import org.dorrolio.tpa.app.activity.ActivityAction

fun <T> NavController.notifyAndPop(key: String, value: T) {
    lastNotify(key, value)
    // Pop only after notifying, because notify writes to whichever entry is current.
    popBackStack()
}

fun <T> NavController.lastNotify(key: String, value: T) {
    notify(key, value)
    // Removes the key right after setting it, so current observers get the value but it isn't kept
    // in saved state.
    currentBackStackEntry?.savedStateHandle?.remove<T>(key)
}

fun <T> NavController.notify(key: String, value: T) {
    currentBackStackEntry?.savedStateHandle?.set(key, value)
}

fun NavController.navigate(action: ActivityAction) {
    navigate(action.destinationId, action.args, action.navOptions)
}

fun <T : Any> NavController.navigateAndObserve(
    directions: NavDirections,
    key: String,
    owner: LifecycleOwner,
    observer: Observer<T>
) {
    navigate(directions)
    // Observes the entry that is current after navigation, the one notify later writes to; nothing
    // is observed if there is no entry.
    currentBackStackEntry?.savedStateHandle?.getLiveData<T>(key)?.observe(owner, observer)
}

fun <T : Any> NavController.navigateAndObserve(
    action: ActivityAction,
    key: String,
    owner: LifecycleOwner,
    observer: Observer<T>
) {
    navigate(action)
    currentBackStackEntry?.savedStateHandle?.getLiveData<T>(key)?.observe(owner, observer)
}
