/*
 * Turns a Message's JSON payload into a ProofDataHolder, taking thread_id from the top level and
 * name from proof_request_data, and keeping the whole payload as proofReq. Requested attribute
 * names are joined into one string; any JSONException on that path switches to reading
 * requested_attributes as plain text.
 */
@file:JvmName("ProofDataHolderKt")

package org.dorrolio.contactless.services.normelia.proofs.model

import me.connect.sdk.java.message.Message
import org.json.JSONException
import org.json.JSONObject

/**
 * Extension function transforms *Message* object to one suitable to display.
 */
fun Message.toProofDataHolder(): ProofDataHolder {
    // Parsed outside the try, so a payload that is not a JSON object throws straight to the
    // caller.
    val json = JSONObject(payload)
    try {
        val jsonObject = json.getJSONObject("proof_request_data")
        val thread_id = json.getString("thread_id")
        val name = jsonObject.getString("name")
        val requestedAttrs = jsonObject.getJSONObject("requested_attributes")
        val iter = requestedAttrs.keys()
        val sb = StringBuilder()
        while (iter.hasNext()) {
            val next = iter.next()
            val obj = requestedAttrs.getJSONObject(next)
            sb.append(obj.getString("name"))
            // The separator goes only between entries, so names age and email give "age, email".
            if (iter.hasNext()) {
                sb.append(", ")
            }
        }
        val attrs = sb.toString()
        val proofReq = payload
        return ProofDataHolder(threadId = thread_id, name = name, attributes = attrs, proofReq = proofReq)
    } catch (e: JSONException) {
        e.printStackTrace()
        // Requested attributes are not an object of named entries; keep them as raw text
        val jsonObject = json.getJSONObject("proof_request_data")
        // If thread_id or name was missing, these lookups throw again and the exception is not
        // caught.
        val thread_id = json.getString("thread_id")
        val name = jsonObject.getString("name")
        val requestedAttrs = jsonObject.getString("requested_attributes")
        val proofReq = payload
        return ProofDataHolder(threadId = thread_id, name = name, attributes = requestedAttrs, proofReq = proofReq)
    }

}
