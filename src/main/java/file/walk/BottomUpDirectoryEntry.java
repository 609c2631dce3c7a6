package file.walk;

import java.io.File;

/**
 * A directory on a bottom-up walk: its entries first, then the directory itself; an unreadable
 * directory gives only itself.
 */
public final class BottomUpDirectoryEntry extends DirectoryEntry {
    public final FileTreeIterator owner;
    public boolean rootVisited;
    public boolean failed;
    public File[] fileList;
    public int fileIndex;

    public BottomUpDirectoryEntry(FileTreeIterator owner, File file) {
        super(file);
        this.owner = owner;
    }

    @Override
    public File nextFile() {
        if (!failed && fileList == null) {
            fileList = file.listFiles();
            failed = fileList == null;
        }
        if (fileList != null && fileIndex < fileList.length) {
            return fileList[fileIndex++];
        }
        if (!rootVisited) {
            rootVisited = true;
            return file;
        }
        return null;
    }
}
