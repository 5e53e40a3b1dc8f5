// Stands in for the ConnectMe SDK's connection calls: a connection is made from an invitation through the agency
// and kept serialized (JSON) by the app.
package me.connect.sdk.java;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import me.connect.sdk.java.connection.Connection;
import me.connect.sdk.java.message.MessageState;
import org.json.JSONObject;

public class Connections {
    public static CompletableFuture<String> verifyConnectionExists(String invite, List<String> serializedConnections) {
        return ConnectMeVcx.async(() -> {
            JSONObject inv = ConnectMeVcx.invitation(invite);
            String id = inv.optString("@id", inv.optString("id")), did = inv.optString("public_did");
            String agent = ConnectMeVcx.agentDid();
            for (String serialized : serializedConnections) {
                JSONObject c = ConnectMeVcx.json(serialized);
                if (agent.equals(c.optString("agent_did")) && ((!did.isEmpty() && did.equals(c.optString("public_did")))
                        || (!id.isEmpty() && id.equals(c.optString("invitation_id"))))) return serialized;
            }
            return null;
        });
    }

    public static String getPwDid(String serializedConnection) throws Exception {
        return ConnectMeVcx.json(serializedConnection).getString("pw_did");
    }

    public static CompletableFuture<String> create(String invite, Connection connection) {
        return ConnectMeVcx.async(() -> {
            JSONObject inv = ConnectMeVcx.invitation(invite);
            String agent = ConnectMeVcx.agentDid();
            JSONObject r = ConnectMeVcx.post("connect", new JSONObject().put("agent_did", agent)
                    .put("invitation", inv.toString()).put("type", connection.getConnectionType()));
            return new JSONObject().put("source_id", UUID.randomUUID().toString()).put("agent_did", agent)
                    .put("pw_did", r.getString("pw_did")).put("pw_verkey", r.optString("pw_verkey"))
                    .put("their_did", r.optString("their_did")).put("invitation_id", inv.optString("@id", inv.optString("id")))
                    .put("public_did", inv.optString("public_did")).put("label", inv.optString("label"))
                    .put("connection_type", connection.getConnectionType()).put("state", r.optString("state")).toString();
        });
    }

    public static String awaitStatusChange(String serializedConnection, MessageState state) throws Exception {
        JSONObject c = ConnectMeVcx.json(serializedConnection);
        return ConnectMeVcx.settle(c, c.getString("pw_did"), state);
    }
}
