package app.storage;

import app.commands.TextLayoutUtils;

/**
 * Declares no members of its own beyond what TextLayoutUtils provides.
 */
public final class StorageConfig extends TextLayoutUtils {
}
