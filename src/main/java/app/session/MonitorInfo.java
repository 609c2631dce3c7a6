/*
 * Jackson-serializable monitor entry with a caller-given id and an enable flag that is always
 * true; toString prints both, for example MonitorInfo{id='a', enable=true}.
 */
package app.session;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class MonitorInfo {
    @JsonProperty(value = "id")
    public final String id;

    @JsonProperty(value = "enable")
    public final Boolean enable = true;

    public MonitorInfo(@NonNull String id) {
        this.id = id;
    }

    @NonNull
    @Override
    public final String toString() {
        return "MonitorInfo{" +
            "id='" + this.id + '\'' +
            ", enable=" + this.enable +
            '}';
    }
}
