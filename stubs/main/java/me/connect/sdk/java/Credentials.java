// Stands in for the ConnectMe SDK's credential calls: an offer is accepted through the agency and the issued
// credential is kept in the wallet; the serialized credential follows the holder state machine JSON the app reads.
package me.connect.sdk.java;

import com.evernym.sdk.vcx.ErrorCode;
import com.evernym.sdk.vcx.VcxException;

import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import me.connect.sdk.java.message.MessageState;
import org.json.JSONArray;
import org.json.JSONObject;

public class Credentials {
    public static CompletableFuture<String> createWithOffer(String serializedConnection, String sourceId, String offer) {
        return ConnectMeVcx.async(() -> {
            String text = offer == null ? "" : offer.trim();
            JSONObject o = text.startsWith("[") ? new JSONArray(text).getJSONObject(0) : ConnectMeVcx.json(text);
            String thread = o.optString("thread_id", o.optString("claim_id"));
            JSONObject body = new JSONObject().put("@id", thread).put("comment", o.optString("claim_name"))
                    .put("credential_preview", preview(o.optJSONObject("credential_attrs")))
                    .put("schema_id", o.optString("schema_id")).put("cred_def_id", o.optString("cred_def_id"));
            return holder(sourceId, thread, ConnectMeVcx.json(serializedConnection).getString("pw_did"),
                    "OfferReceived", new JSONObject().put("offer", body));
        });
    }

    public static CompletableFuture<String> acceptOffer(String serializedConnection, String serializedCredential, String messageId) {
        return ConnectMeVcx.async(() -> {
            JSONObject data = ConnectMeVcx.json(serializedCredential).getJSONObject("data");
            JSONObject received = data.getJSONObject("holder_sm").getJSONObject("state").optJSONObject("OfferReceived");
            if (received == null)
                throw new VcxException("Credential is not an open offer", ErrorCode.INVALID_STATE.value());
            String pwDid = ConnectMeVcx.json(serializedConnection).getString("pw_did"), thread = data.getString("thread_id");
            JSONObject r = ConnectMeVcx.post("credential", new JSONObject().put("pw_did", pwDid)
                    .put("offer_id", thread).put("message_id", messageId));
            String credId = UUID.randomUUID().toString();
            JSONObject attrs = r.getJSONObject("attributes");
            ConnectMeVcx.store(new JSONObject().put("referent", credId).put("name", r.optString("claim_name"))
                    .put("attrs", attrs).put("schema_id", r.optString("schema_id")).put("cred_def_id", r.optString("cred_def_id")));
            JSONObject offer = received.getJSONObject("offer").put("credential_preview", preview(attrs));
            return holder(data.optString("source_id"), thread, pwDid, "Finished",
                    new JSONObject().put("cred_id", credId).put("offer", offer));
        });
    }

    public static String awaitStatusChange(String serializedCredential, MessageState state) throws Exception {
        JSONObject data = ConnectMeVcx.json(serializedCredential).getJSONObject("data");
        if (data.getJSONObject("holder_sm").getJSONObject("state").has(state == MessageState.ACCEPTED ? "Finished" : "Failed"))
            return serializedCredential;
        ConnectMeVcx.await(data.getString("thread_id"), state);
        if (state == MessageState.ACCEPTED)
            throw new VcxException("Credential was issued but not received by this wallet", ErrorCode.INVALID_STATE.value());
        return holder(data.optString("source_id"), data.getString("thread_id"), data.optString("pw_did"), "Failed", new JSONObject());
    }

    private static JSONObject preview(JSONObject attributes) throws Exception {
        JSONArray list = new JSONArray();
        if (attributes != null)
            for (Iterator<String> it = attributes.keys(); it.hasNext(); ) {
                String name = it.next();
                list.put(new JSONObject().put("name", name).put("value", attributes.optString(name)));
            }
        return new JSONObject().put("@type", "https://didcomm.org/issue-credential/1.0/credential-preview").put("attributes", list);
    }

    private static String holder(String sourceId, String thread, String pwDid, String state, JSONObject body) throws Exception {
        return new JSONObject().put("data", new JSONObject().put("source_id", sourceId).put("thread_id", thread)
                .put("pw_did", pwDid).put("holder_sm", new JSONObject().put("state", new JSONObject().put(state, body)))).toString();
    }
}
