// Stands in for the ConnectMe SDK's proof calls: a proof request is answered from the wallet's credentials and the
// revealed values are sent to the verifier through the agency.
package me.connect.sdk.java;

import com.evernym.sdk.vcx.ErrorCode;
import com.evernym.sdk.vcx.StringUtils;
import com.evernym.sdk.vcx.VcxException;

import java.util.Iterator;
import java.util.concurrent.CompletableFuture;

import me.connect.sdk.java.message.MessageState;
import me.connect.sdk.java.message.MessageStatusType;
import org.json.JSONArray;
import org.json.JSONObject;

public class Proofs {
    /** Takes a pending message payload, a present-proof request, an invitation with request~attach, or a serialized proof. */
    public static CompletableFuture<String> createWithRequest(String sourceId, String request) {
        return ConnectMeVcx.async(() -> {
            JSONObject r = ConnectMeVcx.json(request);
            if (r.has("proof_request")) return r.put("source_id", sourceId).toString();
            String thread = r.optString("thread_id");
            if (r.has("request~attach")) r = ConnectMeVcx.decodeAttachment(r.getJSONArray("request~attach"));
            if (r.has("request_presentations~attach")) {
                JSONObject t = r.optJSONObject("~thread");
                thread = t != null ? t.optString("thid") : r.optString("@id");
                r = ConnectMeVcx.decodeAttachment(r.getJSONArray("request_presentations~attach"));
            }
            JSONObject proofRequest = r.has("proof_request_data") ? r.getJSONObject("proof_request_data") : r;
            if (!proofRequest.has("requested_attributes") || thread.isEmpty())
                throw new VcxException("Not a proof request", ErrorCode.INVALID_JSON.value());
            return new JSONObject().put("source_id", sourceId).put("thread_id", thread).put("name", proofRequest.optString("name"))
                    .put("proof_request", proofRequest).put("state", MessageStatusType.PENDING).toString();
        });
    }

    public static CompletableFuture<String> retrieveAvailableCredentials(String serializedProof) {
        return ConnectMeVcx.async(() -> {
            JSONObject requested = requested(serializedProof), attrs = new JSONObject();
            JSONArray credentials = ConnectMeVcx.credentials();
            for (Iterator<String> it = requested.keys(); it.hasNext(); ) {
                String ref = it.next(), name = requested.getJSONObject(ref).optString("name");
                JSONArray matches = new JSONArray();
                for (int i = credentials.length() - 1; i >= 0; i--) {
                    JSONObject c = credentials.getJSONObject(i);
                    if (c.getJSONObject("attrs").has(name))
                        matches.put(new JSONObject().put("cred_info", new JSONObject().put("referent", c.getString("referent"))
                                .put("attrs", c.getJSONObject("attrs")).put("schema_id", c.optString("schema_id"))
                                .put("cred_def_id", c.optString("cred_def_id"))));
                }
                attrs.put(ref, matches);
            }
            return new JSONObject().put("attrs", attrs).toString();
        });
    }

    /** Picks, for each requested attribute, the credential credentialId when it holds it, else the newest one that does. */
    public static String mapCredentials(String availableCredentials, String credentialId) throws Exception {
        JSONObject attrs = ConnectMeVcx.json(availableCredentials).getJSONObject("attrs"), selected = new JSONObject();
        for (Iterator<String> it = attrs.keys(); it.hasNext(); ) {
            String ref = it.next();
            JSONArray matches = attrs.getJSONArray(ref);
            JSONObject pick = null;
            for (int i = 0; i < matches.length(); i++) {
                JSONObject info = matches.getJSONObject(i).getJSONObject("cred_info");
                if (pick == null || info.optString("referent").equals(credentialId)) pick = info;
            }
            if (pick != null) selected.put(ref, new JSONObject().put("credential", new JSONObject().put("cred_info", pick)));
        }
        return new JSONObject().put("attrs", selected).toString();
    }

    public static CompletableFuture<String> send(String serializedConnection, String serializedProof, String selectedCredentials,
                                                 String selfAttestedAttributes, String messageId) {
        return ConnectMeVcx.async(() -> {
            JSONObject requested = requested(serializedProof), revealed = new JSONObject();
            JSONObject selected = ConnectMeVcx.json(selectedCredentials).optJSONObject("attrs");
            JSONObject self = ConnectMeVcx.json(StringUtils.isNullOrWhiteSpace(selfAttestedAttributes) ? "{}" : selfAttestedAttributes);
            for (Iterator<String> it = requested.keys(); it.hasNext(); ) {
                String ref = it.next(), name = requested.getJSONObject(ref).optString("name");
                JSONObject chosen = selected == null ? null : selected.optJSONObject(ref);
                if (chosen != null) {
                    String referent = chosen.getJSONObject("credential").getJSONObject("cred_info").getString("referent");
                    revealed.put(name, ConnectMeVcx.credential(referent).getJSONObject("attrs").getString(name));
                } else if (self.has(ref)) revealed.put(name, self.getString(ref));
                else throw new VcxException("No credential holds the requested attribute " + name, ErrorCode.MISSING_CREDENTIAL.value());
            }
            return answer("proof", serializedConnection, serializedProof, messageId, revealed);
        });
    }

    public static CompletableFuture<String> reject(String serializedConnection, String serializedProof, String messageId) {
        return ConnectMeVcx.async(() -> answer("reject", serializedConnection, serializedProof, messageId, null));
    }

    public static String awaitStatusChange(String serializedProof, MessageState state) throws Exception {
        JSONObject proof = ConnectMeVcx.json(serializedProof);
        return ConnectMeVcx.settle(proof, proof.getString("thread_id"), state);
    }

    private static JSONObject requested(String serializedProof) throws Exception {
        return ConnectMeVcx.json(serializedProof).getJSONObject("proof_request").getJSONObject("requested_attributes");
    }

    private static String answer(String route, String serializedConnection, String serializedProof, String messageId,
                                 JSONObject revealed) throws Exception {
        JSONObject proof = ConnectMeVcx.json(serializedProof);
        JSONObject r = ConnectMeVcx.post(route, new JSONObject().put("pw_did", ConnectMeVcx.json(serializedConnection).getString("pw_did"))
                .put("thread_id", proof.getString("thread_id")).put("message_id", messageId).put("revealed", revealed));
        return proof.put("state", r.optString("state")).toString();
    }
}
