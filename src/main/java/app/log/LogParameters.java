/*
 * Holds one log setting, whether epoch time is used, next to a level fixed at VERBOSE; equals
 * compares both, so instances differ only by that flag.
 */
package app.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LogParameters {
    @NonNull
    public final LogLevel level = LogLevel.VERBOSE;
    /**
     * Set once by the constructor, and the only value that can differ between instances, since
     * level always comes from its constant initializer.
     */
    public final boolean isUsingEpoch;

    public LogParameters(boolean isUsingEpoch) {
        this.isUsingEpoch = isUsingEpoch;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        LogParameters that = (LogParameters) obj;
        // Equality compares level, which is always VERBOSE, and isUsingEpoch.
        return this.level == that.level && this.isUsingEpoch == that.isUsingEpoch;
    }

    @Override
    public final int hashCode() {
        // Uses only level, which stays consistent with equals.
        return (level != null ? level.hashCode() : 0) * 29791 + 1;
    }

    @Override
    public final String toString() {
        return "LogParameters{" +
            "pid=" + null +
            ", level=" + level +
            ", tag='" + null + '\'' +
            ", message='" + null + '\'' +
            ", isUsingEpoch=" + true +
            '}';
    }
}
