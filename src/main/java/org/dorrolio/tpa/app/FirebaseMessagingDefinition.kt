/*
 * Exposes Firebase Cloud Messaging to Koin by returning FirebaseMessaging.getInstance(), the
 * default-app instance, which needs Firebase initialized before this definition is first resolved.
 */
package org.dorrolio.tpa.app

import com.google.firebase.messaging.FirebaseMessaging

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FirebaseMessagingDefinition : Function2<Scope, ParametersHolder, FirebaseMessaging> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) : FirebaseMessaging {
        return FirebaseMessaging.getInstance()
    }
}
