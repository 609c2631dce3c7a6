/*
 * Immutable lookup key for one configured key, made of slot, encryption type and mode; equals and
 * hashCode both use all three fields, so instances with equal values find the same KeyLocation in
 * KeyMapper's map.
 */
package app.keymapper;

import java.util.Locale;

public final class KeyInformation {
    public final int slot;
    public final int type;
    public final int mode;

    public KeyInformation(int slot, int encryptionType, int mode) {
        this.slot = slot;
        this.type = encryptionType;
        this.mode = mode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        else if (obj == null)
            return false;
        else if (getClass() != obj.getClass())
            return false;
        else {
            KeyInformation other = (KeyInformation) obj;
            // If any field differs, the objects are unequal; only a match on all three returns
            // true.
            return this.slot != other.slot || this.type != other.type || mode != other.mode ? false : true;
        }
    }

    @Override
    public final int hashCode() {
        int result = 0;
        // Example: slot 1, type 0, mode 3 gives 1, then 31, then 31*31+3 = 964.
        result = 31 * result + this.slot;
        result = 31 * result + this.type;
        return 31 * result + this.mode;
    }

    @Override
    public final String toString() {
        return String.format(Locale.US, "KeyInformation{ slot=%d, type=%d, mode=%d }", this.slot, this.type, this.mode);
    }
}
