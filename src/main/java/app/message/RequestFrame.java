/*
 * Message frame holding a request id, a caller-supplied type, a channel id and a request payload.
 * Unlike Reply, its fields carry no JSON property names, and its channel id is not exposed as an
 * attachment.
 */
package app.message;

public final class RequestFrame extends app.protocol.MessageFrame {
    public final String requestId;
    public final int type;
    public final int channelId;
    public final app.payload.RequestPayload payload;

    public RequestFrame(String requestId, int type, int channelId, app.payload.RequestPayload payload) {
        this.requestId = requestId;
        this.type = type;
        this.channelId = channelId;
        this.payload = payload;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int[] getAttachments() {
        // Always a new empty array, whatever the channel id.
        return new int[0];
    }

    @Override
    public Object getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        // The type is left out of this text.
        return "Request{" +
                "id='" + requestId + '\'' +
                ", channelId=" + channelId +
                ", payload=" + payload +
                '}';
    }
}
