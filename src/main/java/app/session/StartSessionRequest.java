/*
 * Carries the values sent to start a session: API key, app info, an optional connection token, the
 * monitor list, a metadata map and an optional development stack, plus a public key and a protocol
 * version. Each field has a JsonProperty name, so Jackson writes it under that key. The
 * constructor fills every field except sdkPublicKey and protocolVersion, which take their values
 * from their initializers.
 */
package app.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class StartSessionRequest {
    /**
     * Positional order is apiKey, token, appInfo, monitors, metadata, developmentStack; appInfo
     * comes third, though it is the second field.
     */
    public StartSessionRequest(@NonNull String apiKey,
                               @Nullable String presentConnectionToken,
                               @NonNull AppInfo appInfo,
                               @NonNull LinkedList<MonitorInfo> monitors,
                               @NonNull Map<String, String> metadata,
                               @Nullable String developmentStack) {
        this.apiKey = apiKey;
        this.appInfo = appInfo;
        this.presentConnectionToken = presentConnectionToken;
        // Stores the caller's list itself, so later changes to that list show in this request.
        this.monitors = monitors;
        this.metadata = metadata;
        this.developmentStack = developmentStack;
    }

    @JsonProperty(value = "apiKey")
    public final String apiKey;

    @JsonProperty(value = "appInfo")
    public final AppInfo appInfo;

    /**
     * The only non-final field, so the token can be replaced after construction.
     */
    @JsonProperty(value = "presentConnectionToken")
    public String presentConnectionToken;

    /**
     * Always null, because the field is final and its initializer is its only assignment.
     */
    @JsonProperty(value = "sdkPublicKey")
    public final byte[] sdkPublicKey = null;

    @JsonProperty(value = "monitors")
    public final List<MonitorInfo> monitors;

    @JsonProperty(value = "metadata")
    public final Map<String, String> metadata;

    @Nullable
    @JsonProperty(value = "developmentStack")
    public final String developmentStack;

    /**
     * Fixed at 2 for every request.
     */
    @JsonProperty(value = "protocolVersion")
    public final Integer protocolVersion = 2;

    @NonNull
    @Override
    public final String toString() {
        // Lists every field except sdkPublicKey, and prints apiKey in full.
        return "StartSessionRequest{" +
            "apiKey='" + this.apiKey + '\'' +
            ", appInfo=" + this.appInfo +
            ", presentConnectionToken='" + this.presentConnectionToken + '\'' +
            ", monitors=" + this.monitors +
            ", metadata=" + this.metadata +
            ", protocolVersion=" + this.protocolVersion +
            ", developmentStack='" + this.developmentStack + '\'' +
            '}';
    }
}
