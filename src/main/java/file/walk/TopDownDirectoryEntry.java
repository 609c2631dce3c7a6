package file.walk;

import java.io.File;

/**
 * A directory on a top-down walk: the directory itself first, then its entries; an unreadable
 * directory gives only itself.
 */
public final class TopDownDirectoryEntry extends DirectoryEntry {
    public final FileTreeIterator owner;
    public boolean rootVisited;
    public File[] fileList;
    public int fileIndex;

    public TopDownDirectoryEntry(FileTreeIterator owner, File file) {
        super(file);
        this.owner = owner;
    }

    @Override
    public File nextFile() {
        if (!rootVisited) {
            rootVisited = true;
            return file;
        }
        if (fileList == null) {
            fileList = file.listFiles();
            if (fileList == null) {
                return null;
            }
        }
        return fileIndex < fileList.length ? fileList[fileIndex++] : null;
    }
}
