package org.dorrolio.tpa.app.firebase

import com.squareup.moshi.Json

/**
 * The metadata read from the notification's payload, when a new notification is received.
 */
data class NotificationMetaData (

        @Json(name = "msgType")
        val messageType: String,

        @Json(name = "msgSenderName")
        val messageSenderName: String
)
