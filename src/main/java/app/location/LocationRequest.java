package app.location;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class LocationRequest {
    /**
     * Jackson reads and writes this field under the JSON key "location".
     */
    @JsonProperty("location")
    private boolean locationEnabled;

    public LocationRequest(boolean enabled) {
        locationEnabled = enabled;
    }
}
