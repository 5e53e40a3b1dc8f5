// Stand-in for FCM's RemoteMessage (remote service): a push message's data payload.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) { this.data = Collections.unmodifiableMap(new LinkedHashMap<>(data)); }

    public Map<String, String> getData() { return data; }
}
