/*
 * Turns off Crashlytics crash report collection on the default Firebase Crashlytics instance.
 */
package org.dorrolio.tpa.app

import com.google.firebase.crashlytics.FirebaseCrashlytics

suspend fun disableCrashlyticsCollection() {
    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)
}
