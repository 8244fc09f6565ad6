// Stand-in for Firebase Messaging's client-event log record (not served): its fields as JSON bytes.
package com.google.firebase.messaging.reporting;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.json.JSONObject;

public final class MessagingClientEventExtension {
    private final Map<String, Object> event;

    public MessagingClientEventExtension(Map<String, Object> event) {
        this.event = event;
    }

    public byte[] toByteArray() {
        return new JSONObject(event).toString().getBytes(StandardCharsets.UTF_8);
    }
}
