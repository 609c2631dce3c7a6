package loaders;

/**
 * The http monitor's body store. The monitor only holds it (its traffic goes through the session
 * handler's uploads), so it has no members.
 */
public final class FileLoader {
    public FileLoader() {
    }

    /** The SDK start builds one with its mode holder, which is not kept. */
    public FileLoader(Object modeHolder) {
    }
}
