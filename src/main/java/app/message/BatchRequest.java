/*
 * Message frame of type 50 that sends one list of event frames as a batch tagged with sequence
 * ids.
 */
package app.message;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BatchRequest extends app.protocol.MessageFrame {
    @JsonProperty("startSequenceId")
    public final int startSequenceId;

    @JsonProperty("endSequenceId")
    public final int endSequenceId;

    @JsonProperty("payload")
    public final List<List<EventFrame>> payload;

    /**
     * The payload is a one-element list that holds the given list itself. Start and end ids are
     * equal, so each batch covers one sequence id; for example, id 7 gives attachments {7, 7}.
     */
    public BatchRequest(int startSequenceId, ArrayList events) {
        this.payload = Collections.singletonList(events);
        this.startSequenceId = startSequenceId;
        this.endSequenceId = startSequenceId;
    }

    @Override
    public int getType() {
        return 50;
    }

    @Override
    public Object getPayload() {
        return payload;
    }

    @Override
    public int[] getAttachments() {
        return new int[] {startSequenceId, endSequenceId};
    }
}
