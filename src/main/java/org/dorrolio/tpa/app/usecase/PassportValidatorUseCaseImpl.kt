/*
 * Decides whether a passport's issuing country permits NFC chip scanning by checking it against a
 * remotely configured list of MRZ-only countries. The repository's result callbacks resume the
 * suspended call with the answer.
 */
package org.dorrolio.tpa.app.usecase

import kotlin.coroutines.resume

import org.dorrolio.tpa.components.repository.firebase.FirebaseConfigRepository
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.koin.core.component.inject

/**
 * Class in charge of validating Passport Documents
 */
class PassportValidatorUseCaseImpl : PassportValidatorUseCase {

    internal val firebaseConfigRepository: FirebaseConfigRepository by inject()

    override suspend fun doesCountryAllowPassportNFCScanning(issuingCountry: String): Boolean {

        return createContextualSuspend { _, cont ->

            firebaseConfigRepository.getMRZOnlyISO3Countries()
                .onFailure {
                    // A failed config fetch makes the answer false, so scanning is treated as not
                    // allowed.
                    cont.resume(false)
                }
                .onSuccess {
                    // Listed countries get false. The check is an exact string match against the
                    // list.
                    cont.resume(!it.contains(issuingCountry))
                }
        }
    }
}
