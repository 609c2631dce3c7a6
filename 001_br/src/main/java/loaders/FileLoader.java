package loaders;

/**
 * The http monitor's body store. The monitor only holds it (its traffic goes through the session
 * handler's uploads), so it has no members.
 */
public final class FileLoader {
}
