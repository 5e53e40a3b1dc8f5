/*
 * Declares suspending operations that obtain test-result health credentials, either from a given
 * connection or by fetching and saving them locally, and return either a RuntimeFailure or the
 * attributes.
 */
package org.dorrolio.tpa.app.normelia.usecase

import org.dorrolio.contactless.services.normelia.connections.model.Connection
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.normelia.credentials.HealthCredentialAttributes
import org.dorrolio.tpa.core.models.RuntimeFailure

interface NormeliaTestCredentialsUseCase {

    suspend fun downloadTestResultFromConnection(connection:Connection) : Either<RuntimeFailure, HealthCredentialAttributes>
    suspend fun getTestCredentialsAndSaveToLocal(): Either<RuntimeFailure, HealthCredentialAttributes>

    companion object {

        // Shared key strings for the flags that mark newly received test results and whether to
        // alert about them.
        const val KEY_HAS_RECIEVED_NEW_TEST_RESULTS = "key_test_notification_recieved"
        const val KEY_SHOW_ALERT_FOR_NEW_TEST_RESULTS = "key_show_alert_for_new_test_results"

    }

}
