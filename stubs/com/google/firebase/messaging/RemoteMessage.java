// Stand-in for Firebase Cloud Messaging's RemoteMessage (Firebase is not served): one push message,
// made from the topic or sender it came from and its data map.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;

    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data != null ? data : new HashMap<String, String>();
    }

    /**
     * The sender, e.g. "/topics/wifi_analyse" for a topic message.
     */
    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }
}
