// Stands in for the ConnectMe SDK's pending agency message.
package me.connect.sdk.java.message;

public class Message {
    private final String uid;
    private final String payload;

    public Message(String uid, String payload) {
        this.uid = uid;
        this.payload = payload;
    }

    public String getUid() {
        return uid;
    }

    public String getPayload() {
        return payload;
    }
}
