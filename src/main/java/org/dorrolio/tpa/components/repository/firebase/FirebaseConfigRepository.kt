package org.dorrolio.tpa.components.repository.firebase

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.firebase.model.FeatureFlag
import org.dorrolio.tpa.components.repository.firebase.model.PotentialUpdatesConfig
import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 * Subset of Firebase config repository functions used to get remote config variables.
 */
interface FirebaseConfigRepository {

    /**
     * Use this function to get remote config items of type potential updates.
     */
    suspend fun getPotentialUpdates(): Either<RuntimeFailure, PotentialUpdatesConfig>

    /**
     * Use this function to get whether a feature flag is turned on
     */
    suspend fun getFeatureFlag(flag: FeatureFlag): Boolean

    /**
     * Use this function to get list of countries with only passport support,
     * or [Either] a failure retrieving it
     *
     * @return [Either] passing in a list of countries, or an [RuntimeFailure] if it occurred.
     */
    suspend fun getMRZOnlyISO3Countries(): Either<RuntimeFailure, List<String>>

    /**
     * Determines whether to show the staging URL in the app.
     *
     * @return `true` if the Verity Staging server should be shown in the app override; `false` if
     * it should be hidden.
     */
    suspend fun getVerityStagingUrlEnabled(): Boolean

    /**
     * Gets the scheduled time for local push notifications.
     */
    suspend fun getLocalPushTime(): Int

    /**
     * The countries where the slim dtcs vaccine will be redirected to Regula.
     *
     * @return The country codes.
     */
    suspend fun getRegulaVaccineCountries(): Either<RuntimeFailure, String>

    /**
     * The countries where the slim dtcs test will be redirected to Regula.
     *
     * @return The country codes.
     */
    suspend fun getRegulaTestCountries(): Either<RuntimeFailure, String>

    /**
     * Check Remote Config to see whether name and dob checking is disabled for health credentials.
     *
     * @return `true` if name and DOB should not be validated on health credential, `false` when they should.
     */
    suspend fun isNameAndDobCheckingDisabledForHealthCerts(): Boolean

    /**
     * Get the testType for the given health credential test.
     *
     * @param testType The test type to check.
     * @param testName The test name.
     * @return The test type.
     */
    suspend fun getHealthCredentialTestType(
        testType: String = "",
        testName: String = "",
    ): String
}
