/*
 * Stack entry for a start path that is a plain file: returns that file once, then null so the
 * iterator pops it.
 */
package file.walk;

import java.io.File;

public final class SingleFileEntry extends FileEntry {
    public boolean visited;

    public SingleFileEntry(File file) {
        super(file);
    }

    @Override
    public final File nextFile() {
        if (this.visited) {
            return null;
        } else {
            this.visited = true;
            return this.file;
        }
    }
}
