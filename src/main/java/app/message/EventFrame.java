/*
 * Message frame of type 10 that carries one event: an id, an arbitrary payload and a timestamp,
 * which Jackson serializes under "id", "payload" and "timestamp".
 */
package app.message;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class EventFrame extends app.protocol.MessageFrame {
    @JsonProperty("id")
    public final String eventId;

    @JsonProperty("payload")
    public final Object payload;

    @JsonProperty("timestamp")
    public final long timestamp;

    public EventFrame(String id, Object payload, long timestamp) {
        this.eventId = id;
        this.payload = payload;
        this.timestamp = timestamp;
    }

    @Override
    public int getType() {
        return 10;
    }

    @Override
    public int[] getAttachments() {
        // Events carry no attachments; each call returns a new empty array.
        return new int[0];
    }

    @Override
    public Object getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        // The payload is printed through its own toString, and a null payload prints as "null".
        return "Event{" +
                "id='" + eventId + '\'' +
                ", payload=" + payload +
                ", timestamp=" + timestamp +
                '}';
    }
}
