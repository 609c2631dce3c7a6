/*
 * Lazily yields the files of a walk depth-first, with a stack holding one FileEntry per open
 * directory. The constructor seeds the stack with a directory entry or a one-shot SingleFileEntry,
 * or marks the walk finished when the start path is neither. Each computeNext pulls from the top
 * entry, pops exhausted entries and pushes a new entry for each subdirectory it meets.
 */
package file.walk;

import app.iteration.ComputingIterator;

import java.io.File;
import java.util.ArrayDeque;

public final class FileTreeIterator extends ComputingIterator {

    public final FileWalk walk;

    public final ArrayDeque stack;

    public FileTreeIterator(FileWalk walk) {
        this.walk = walk;
        ArrayDeque stack = new ArrayDeque();
        this.stack = stack;
        if (((File) walk.start).isDirectory()) {
            stack.push(this.createEntry((File) walk.start));
        } else if (((File) walk.start).isFile()) {
            SingleFileEntry entry = new SingleFileEntry((File) walk.start);
            this.stack.push(entry);
        } else {
            // A start path that does not exist yields nothing, because the iterator begins already
            // finished.
            this.state = 2;
        }
    }

    @Override
    public final void computeNext() {
        File nextFile;

        while (true) {
            FileEntry topEntry = (FileEntry) this.stack.peek();
            if (topEntry == null) {
                nextFile = null;
                break;
            }

            nextFile = topEntry.nextFile();
            if (nextFile == null) {
                this.stack.pop();
                continue;
            }

            // A value is returned when it is the top entry's own file, as when a directory entry
            // reports itself, or when it is not a directory; any other directory gets its own
            // entry pushed, and the loop continues from it.
            if (nextFile.equals(topEntry.file) || !nextFile.isDirectory()) {
                break;
            }

            int depth = this.stack.size();
            // Stops descending once the stack depth reaches Integer.MAX_VALUE, returning the
            // directory instead of pushing another entry.
            if (depth >= Integer.MAX_VALUE) {
                break;
            }

            this.stack.push(this.createEntry(nextFile));
        }

        // 1: a file is ready in nextValue, 2: the walk is finished
        if (nextFile != null) {
            this.nextValue = nextFile;
            this.state = 1;
        } else {
            this.state = 2;
        }
    }

    /**
     * The walk's direction decides which directory entry type is built; the default branch throws
     * Kotlin's NoWhenBranchMatchedException.
     */
    public final DirectoryEntry createEntry(File file) {
        DirectoryEntry entry;
        switch ((Direction) this.walk.direction) {
            case TOP_DOWN:
                entry = new TopDownDirectoryEntry(this, file);
                break;
            case BOTTOM_UP:
                entry = new BottomUpDirectoryEntry(this, file);
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }

        return entry;
    }
}
