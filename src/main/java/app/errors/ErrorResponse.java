package app.errors;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The body of a refused monitoring-server request: its error code. */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class ErrorResponse {
    @JsonProperty("errorCode")
    public String errorCode;
}
