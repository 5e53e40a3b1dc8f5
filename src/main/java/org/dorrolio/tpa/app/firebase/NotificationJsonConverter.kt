package org.dorrolio.tpa.app.firebase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.dorrolio.tpa.core.extensions.safeAdapter
import org.dorrolio.tpa.core.utils.PairAdapterFactory

/**
 * Class used to parse and read the notification data(payload) received with a new notification.
 * It uses the [NotificationData] data class for this purpose.
 */
class NotificationJsonConverter(private val json: String?) {

    /**
     * Returns the notification's payload parsed in an instance of [NotificationData], or null when there is no payload
     */
    suspend fun toNotificationData(): NotificationData? = json?.let { moshi(NotificationData::class.java).fromJson(json) }

    /**
     * This is only ever called with NotificationData.
     */
    @Suppress("SameParameterValue")
    private suspend fun <T> moshi(clazz: Class<T>): JsonAdapter<T> {
        // A new Moshi instance is built on every call. KotlinJsonAdapterFactory lets Moshi map
        // JSON onto Kotlin constructor parameters through their @Json names.
        return Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .add(PairAdapterFactory())
                .build()
                .safeAdapter(clazz)
    }

}
