package app.keys;

/**
 * Key handling for devices older than API 26.
 */
public final class LegacyKeyHandler extends KeyHandler {
    public LegacyKeyHandler(Object owner) {
        super(owner);
    }
}
