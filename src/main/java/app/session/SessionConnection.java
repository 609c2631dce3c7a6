/*
 * Connection details for a session, built by Jackson through the JsonCreator constructor and then
 * held in public final fields.
 */
package app.session;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class SessionConnection {
    /**
     * Because every property is marked required, Jackson fails deserialization when any of the
     * four is absent rather than leaving a field unset; id is a primitive int, so it can never be
     * null.
     */
    @JsonCreator
    public SessionConnection(@JsonProperty(value = "dispatcherAddress", required = true) String dispatcherAddress,
                             @JsonProperty(value = "sessionUrl", required = true) String sessionUrl,
                             @JsonProperty(value = "id", required = true) int id,
                             @JsonProperty(value = "connectionToken", required = true) String connectionToken) {
        this.dispatcherAddress = dispatcherAddress;
        this.id = id;
        this.sessionUrl = sessionUrl;
        this.connectionToken = connectionToken;
    }

    public final String dispatcherAddress;

    public final int id;

    public final String sessionUrl;

    public final String connectionToken;
}
