package app.keys;

/**
 * Key handling for API 26 and newer, on behalf of its owner.
 */
public class KeyHandler {
    public final Object owner;

    public KeyHandler(Object owner) {
        this.owner = owner;
    }
}
