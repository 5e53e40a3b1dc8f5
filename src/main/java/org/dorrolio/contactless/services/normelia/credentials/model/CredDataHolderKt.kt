@file:JvmName("CredDataHolderKt")

package org.dorrolio.contactless.services.normelia.credentials.model

import me.connect.sdk.java.message.Message
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Extension function transforms a credential offer *Message* into its data. A payload that is
 * not an offer yields null.
 */
fun Message.toCredDataHolder(): CredDataHolder? = try {
    val text = payload.trim()
    val json = if (text.startsWith("[")) JSONArray(text).getJSONObject(0) else JSONObject(text)
    CredDataHolder(
        id = json.getString("claim_id"),
        name = json.getString("claim_name"),
        attributes = json.getJSONObject("credential_attrs").toString(),
        offer = payload
    )
} catch (e: JSONException) {
    e.printStackTrace()
    null
}
