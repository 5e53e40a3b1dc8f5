/*
 * Reads this flag's value from the FEATURE_FLAGS remote config string and resumes the continuation
 * with it. The string is parsed as a JSON list of key and value entries.
 */
package org.dorrolio.tpa.components.repository.firebase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.tpa.components.repository.firebase.model.FeatureFlagConfig
import org.dorrolio.tpa.core.usecase.AnalyticsLogger
import kotlin.coroutines.resume

internal class FeatureFlagSuccessHandler(
    private val outer: FeatureFlagBlock,
    private val continuation: CancellableContinuation<Boolean>,
) : (FirebaseRemoteConfig) -> Unit {

    override fun invoke(remoteConfig: FirebaseRemoteConfig) {
        try {
            val response =
                remoteConfig.getString("FEATURE_FLAGS")?.let { flags ->
                    val type = Types.newParameterizedType(
                        List::class.java,
                        FeatureFlagConfig::class.java,
                    )
                    val flagConfig = Moshi.Builder()
                        .add(KotlinJsonAdapterFactory())
                        .build()
                        .adapter<List<FeatureFlagConfig>>(type)
                    // The first entry whose key equals the block's flag key decides. For example,
                    // an entry for this key with value false gives false. A null parse result, no
                    // matching key or a null value gives true.
                    flagConfig.fromJson(flags)?.find { it.key == outer.flag.key }?.value ?: true
                } ?: true

            continuation.resume(response)
        } catch (e: Exception) {
            AnalyticsLogger.recordNonFatalException(e)
            continuation.resume(true)
        }
    }
}
