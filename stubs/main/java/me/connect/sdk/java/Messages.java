// Stands in for the ConnectMe SDK's pending-message download from the agency for one connection.
package me.connect.sdk.java;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import me.connect.sdk.java.message.Message;
import me.connect.sdk.java.message.MessageType;
import org.json.JSONArray;
import org.json.JSONObject;

public class Messages {
    public static CompletableFuture<List<Message>> getPendingMessages(String serializedConnection, MessageType type) {
        return ConnectMeVcx.async(() -> {
            String pwDid = ConnectMeVcx.json(serializedConnection).getString("pw_did");
            JSONArray all = ConnectMeVcx.post("messages", new JSONObject().put("pw_did", pwDid).put("type", type.name()))
                    .getJSONArray("messages");
            List<Message> messages = new ArrayList<>();
            for (int i = 0; i < all.length(); i++)
                messages.add(new Message(all.getJSONObject(i).getString("uid"), all.getJSONObject(i).getString("payload")));
            return messages;
        });
    }
}
