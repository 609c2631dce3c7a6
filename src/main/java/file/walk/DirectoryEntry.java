/*
 * Base for walk-stack entries standing for a directory, built by FileTreeIterator.createEntry.
 */
package file.walk;

import java.io.File;

public abstract class DirectoryEntry extends FileEntry {
    public DirectoryEntry(File file) {
        super(file);
    }
}
