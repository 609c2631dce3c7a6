/*
 * One walk-stack node: a file plus a cursor returning next files, null when exhausted.
 */
package file.walk;

import java.io.File;

public abstract class FileEntry {
    public final File file;

    public FileEntry(File file) {
        this.file = file;
    }

    public abstract File nextFile();
}
