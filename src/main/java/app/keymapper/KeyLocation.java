/*
 * Mutable target for a KeyInformation key, holding keyId, kapId and region as parsed by
 * KeyMapper.processKey.
 */
package app.keymapper;

import java.util.Locale;

public final class KeyLocation {
    public int region;
    public int keyId; // keyID
    public int kapId;

    @Override
    public final String toString() {
        return String.format(Locale.US, "KeyLocation{ region=%d, kapID=%d, keyID=%d }", this.region, this.kapId, this.keyId);
    }
}
