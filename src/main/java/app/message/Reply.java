/*
 * Message frame whose type is supplied by the caller rather than fixed, carrying an id, a channel
 * id and a response body for Jackson to serialize.
 */
package app.message;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class Reply extends app.protocol.MessageFrame {
    @JsonProperty("id")
    public final String replyId;

    @JsonProperty("type")
    public final int type;

    @JsonProperty("channelId")
    public final int channelId;

    /**
     * Typed as Object, although the constructor accepts only a ResponseBody.
     */
    @JsonProperty("payload")
    public final Object payload;

    public Reply(String replyId, int type, int channelId, app.payload.ResponseBody payload) {
        this.replyId = replyId;
        this.type = type;
        this.channelId = channelId;
        this.payload = payload;
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * The channel id is the single attachment; for example, channel 3 gives {3}.
     */
    @Override
    public int[] getAttachments() {
        return new int[] { channelId };
    }

    @Override
    public Object getPayload() {
        return payload;
    }
}
