/*
 * Reads app settings from Firebase Remote Config and turns them into typed results for suspend
 * callers. Most public getters wrap their work in createContextualSuspend, get the Remote Config
 * instance through getFirebaseConfig, and read one key from the companion object. They then resume
 * the continuation from either a failure branch or a success branch. Getters that return a plain
 * value fall back to a default on failure, while those that return Either pass the failure on
 * through onFailurePass. Test-type mapping parses a JSON list with the Moshi adapter built by
 * moshi.
 */
package org.dorrolio.tpa.components.repository.firebase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlin.coroutines.resume
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.firebase.model.FeatureFlag
import org.dorrolio.tpa.components.repository.firebase.model.PotentialUpdatesConfig
import org.dorrolio.tpa.components.repository.oktotravel.TestTypesBase
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.extensions.safeAdapter
import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 * Holds no state of its own; every call reads the shared Remote Config instance again.
 */
internal class FirebaseConfigRepositoryImpl : FirebaseConfigRepository {

    /**
     * Remote Config reports false for a key that has no value, so the checks stay enabled unless
     * the key is explicitly set to true.
     */
    override suspend fun isNameAndDobCheckingDisabledForHealthCerts(): Boolean =
        createContextualSuspend { scope, continuation ->
            getFirebaseConfig()
                .onFailure {
                    // The fallback is true, so a failed lookup reports the checks as disabled.
                    continuation.resume(DEFAULT_FEATURE_FLAGS)
                }
                .onSuccessLaunch(scope) { shouldDisableCheckingTye ->
                    continuation.resume(
                        shouldDisableCheckingTye.getBoolean(KEY_SHOULD_DISABLE_CERTIFICATE_NAME_DOB_CHECK_ANDROID)
                    )
                }
        }

    /**
     * The work is delegated to PotentialUpdatesLauncher, which is built with this repository and
     * invoked with the scope and continuation. The result is whatever it resumes the continuation
     * with.
     */
    override suspend fun getPotentialUpdates(): Either<RuntimeFailure, PotentialUpdatesConfig> =
        createContextualSuspend { scope, continuation -> PotentialUpdatesLauncher(this@FirebaseConfigRepositoryImpl)(scope, continuation) }

    /**
     * The value is read as a Long and narrowed with toInt, so values outside the Int range wrap
     * instead of failing.
     */
    override suspend fun getLocalPushTime(): Int =
        createContextualSuspend { scope, continuation ->
            getFirebaseConfig()
                .onFailure {
                    // On failure the result is the fixed fallback of 24.
                    continuation.resume(DEFAULT_LOCAL_PUSH_TIME)
                }
                .onSuccessLaunch(scope) { localPushTime ->
                    continuation.resume(localPushTime.getLong(KEY_LOCAL_PUSH_TIME).toInt())
                }
        }

    /**
     * On failure the continuation goes to onFailurePass, so the caller receives the failure as an
     * Either.
     */
    override suspend fun getMRZOnlyISO3Countries(): Either<RuntimeFailure, List<String>> =
        createContextualSuspend { _, continuation ->
            getFirebaseConfig()
                .onFailurePass(continuation)
                .onSuccess { remoteConfig ->
                    val countriesISO3 = remoteConfig.getString(KEY_MRZ_ONLY_COUNTRIES_LIST)
                    // Splits on commas and trims each part, so "AAA, BBB ,CCC" becomes
                    // ["AAA","BBB","CCC"]. An empty value still yields a one-element list holding
                    // an empty string.
                    continuation.resume(Either.Success(countriesISO3.split(",").map { it.trim() }))
                }
        }

    /**
     * The flags are one JSON list under FEATURE_FLAGS; FeatureFlagBlock reads the flag's entry,
     * and an absent entry or list counts as enabled.
     */
    override suspend fun getFeatureFlag(flag: FeatureFlag): Boolean =
        createContextualSuspend { _, continuation -> FeatureFlagBlock(this@FirebaseConfigRepositoryImpl, flag).run(continuation) }

    override suspend fun getVerityStagingUrlEnabled(): Boolean =
        createContextualSuspend { _, continuation ->
            getFirebaseConfig()
                .onFailure {
                    // The fallback comes from the FeatureFlag entry's defaultValue, not from a
                    // constant in this class.
                    continuation.resume(FeatureFlag.KEY_NORMELIA_STAGING_URL_ENABLED.defaultValue)
                }
                .onSuccess { verityUrlEnabled ->
                    continuation.resume(verityUrlEnabled.getBoolean(KEY_NORMELIA_STAGING_URL_ENABLED))
                }
        }

    /**
     * Returns the raw string unsplit; any parsing is left to the caller.
     */
    override suspend fun getRegulaVaccineCountries(): Either<RuntimeFailure, String> =
        createContextualSuspend { _, continuation ->
            getFirebaseConfig()
                .onFailurePass(continuation)
                .onSuccess { remoteConfig ->
                    continuation.resume(Either.Success(remoteConfig.getString(KEY_REGULA_VACCINE_COUNTRIES_LIST)))
                }
        }

    /**
     * Same pattern as the vaccine list, but it reads the test-countries key.
     */
    override suspend fun getRegulaTestCountries(): Either<RuntimeFailure, String> =
        createContextualSuspend { _, continuation ->
            getFirebaseConfig()
                .onFailurePass(continuation)
                .onSuccess { remoteConfig ->
                    continuation.resume(Either.Success(remoteConfig.getString(KEY_REGULA_TEST_COUNTRIES_LIST)))
                }
        }

    override suspend fun getHealthCredentialTestType(testType: String, testName: String): String =
        createContextualSuspend { scope, continuation ->
            getFirebaseConfig()
                .onFailure {
                    // On failure the caller's test type is returned unchanged.
                    continuation.resume(testType)
                }
                .onSuccessLaunch(scope) { remoteConfig ->
                    continuation.resume(getTestType(remoteConfig, testType, testName))
                }
        }

    /**
     * Resumes only with Success wrapping the default FirebaseRemoteConfig instance. It does not
     * fetch or activate anything, so getters see whatever values that instance holds at the
     * moment.
     */
    internal suspend fun getFirebaseConfig(): Either<RuntimeFailure, FirebaseRemoteConfig> =
        createContextualSuspend { _, continuation ->
            continuation.resume(Either.Success(FirebaseRemoteConfig.getInstance()))
        }

    /**
     * Builds a new Moshi with KotlinJsonAdapterFactory on each call, so Kotlin classes such as
     * TestTypesBase are mapped by reflection.
     */
    internal suspend fun <T> moshi(clazz: Class<T>): JsonAdapter<T> =
        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().safeAdapter(clazz)

    // Falls back to the given test type when nothing matches or the list cannot be read
    internal suspend fun getTestType(
        remoteConfig: FirebaseRemoteConfig,
        testType: String,
        testName: String
    ): String = createContextualSuspend { _, continuation ->
        val testTypesListResponse = remoteConfig.getString(KEY_TEST_TYPES)
        // An empty value skips parsing and returns the caller's type unchanged.
        if (testTypesListResponse.isEmpty()) {
            continuation.resume(testType)
            return@createContextualSuspend
        }
        try {
            // A null from fromJson falls through to the elvis branch and also returns testType.
            moshi(TestTypesBase::class.java).fromJson(testTypesListResponse)?.let { base ->
                val type = base.testTypes.find { type ->
                    testType?.contains(type.name) == true || testName?.contains(type.name) == true
                }
                // Takes the first entry in list order whose name appears as a substring of
                // testType or testName. For example, testType "PCR-nasal" matches an entry named
                // "PCR" and yields that entry's value.
                if (type == null) {
                    continuation.resume(testType)
                } else {
                    continuation.resume(type.value)
                }
            } ?: continuation.resume(testType)
        } catch (e: Exception) {
            // Malformed JSON or adapter errors are swallowed, and the caller's test type is
            // returned.
            continuation.resume(testType)
        }
    }

    /**
     * Holds the Remote Config parameter names and the fallback values used when the lookup fails.
     */
    companion object {
        @Deprecated("To remove when feature flags will be released")
        private const val DEFAULT_FEATURE_FLAGS = true

        /**
         * Returned by getLocalPushTime only when the config lookup fails.
         */
        @Deprecated("To remove when local push time will be released")
        private const val DEFAULT_LOCAL_PUSH_TIME = 24

        @Deprecated("To remove when test flags will be released")
        private const val KEY_FEATURE_FLAGS = "FEATURE_FLAGS"

        @Deprecated("To remove when local push time will be released")
        private const val KEY_LOCAL_PUSH_TIME = "LOCAL_PUSH_TIME"

        @Deprecated("To remove when inapp update will be released")
        private const val KEY_POTENTIAL_UPDATES_ANDROID = "KEY_POTENTIAL_UPDATES_ANDROID"

        @Deprecated("To remove when feature flags will be released")
        private const val KEY_NORMELIA_STAGING_URL_ENABLED = "NORMELIA_STAGING_URL_ENABLED"

        /**
         * Read as a boolean by isNameAndDobCheckingDisabledForHealthCerts.
         */
        @Deprecated("To remove when inapp update will be released")
        private const val KEY_SHOULD_DISABLE_CERTIFICATE_NAME_DOB_CHECK_ANDROID =
            "SHOULD_DISABLE_CERTIFICATE_NAME_DOB_CHECK_ANDROID"

        /**
         * Expected to hold JSON that parses as TestTypesBase, whose entries have a name and a
         * value.
         */
        @Deprecated("To remove when health cred will be released")
        private const val KEY_TEST_TYPES = "KEY_TEST_TYPES_LIST"

        @Deprecated("To remove when health cred will be released")
        private const val KEY_REGULA_VACCINE_COUNTRIES_LIST = "REGULA_VACCINE_COUNTRIES_LIST"

        @Deprecated("To remove when health cred will be released")
        private const val KEY_REGULA_TEST_COUNTRIES_LIST = "REGULA_TEST_COUNTRIES_LIST"

        /**
         * Expected to hold a comma-separated list, which getMRZOnlyISO3Countries splits and trims.
         */
        @Deprecated("To remove when health cred will be released")
        private const val KEY_MRZ_ONLY_COUNTRIES_LIST = "KEY_MRZ_ONLY_COUNTRIES_LIST"
    }
}
