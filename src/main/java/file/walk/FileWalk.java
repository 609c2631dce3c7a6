package file.walk;

import java.io.File;
import java.util.Iterator;

/**
 * A walk over a file tree from start: directories are given before (TOP_DOWN) or after
 * (BOTTOM_UP) their contents.
 */
public final class FileWalk implements Iterable<Object> {
    public final Object start;
    public final Object direction;

    public FileWalk(File start, Direction direction) {
        this.start = start;
        this.direction = direction;
    }

    @Override
    public Iterator<Object> iterator() {
        return new FileTreeIterator(this);
    }
}
