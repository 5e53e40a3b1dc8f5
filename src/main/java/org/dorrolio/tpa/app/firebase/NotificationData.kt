package org.dorrolio.tpa.app.firebase

import com.squareup.moshi.Json

/**
 * Data class used to parse and read the notification data(payload) received with a new notification.
 */
data class NotificationData (

    @Json(name = "relationshipDid")
    val connectionId: String,

    @Json(name = "metaData")
    val metaData: NotificationMetaData,

    @Json(name = "msgId")
    val messageId: String

)
