/*
 * Reference-counted wrapper over a RandomAccessFile. The ReentrantLock guards closed and
 * openCount, while file access itself runs under this object's monitor. Each stream opened through
 * openSource or newSink raises openCount; close marks the handle closed but closes the file only
 * if no stream is open. After close, openSource, newSink, size and flush all throw
 * IllegalStateException.
 */
package app.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

public final class RandomAccessFileHandle implements Closeable {
    /**
     * Set once by close and never reset; every opener and size and flush check it under lock.
     */
    public boolean closed;
    public final RandomAccessFile file;
    public final ReentrantLock lock;
    /**
     * Raised under lock by each openSource and newSink call; close reads it to decide whether to
     * close the file now.
     */
    public int openCount;
    public final boolean readWrite;

    public RandomAccessFileHandle(boolean readWrite, RandomAccessFile randomAccessFile) {

        this.readWrite = readWrite;
        this.lock = new ReentrantLock();
        this.file = randomAccessFile;
    }

    /**
     * Opens a stream at offset 0 and refuses a read-only handle before taking the lock.
     */
    public static AposController openSource(RandomAccessFileHandle randomAccessFileHandle) {

        if (!randomAccessFileHandle.readWrite) {
            throw new IllegalStateException("file handle is read-only");
        }
        ReentrantLock reentrantLock = randomAccessFileHandle.lock;
        reentrantLock.lock();
        try {
            // The closed check and the count increment share one lock hold, and close sets closed
            // and reads openCount under the same lock, so either the open sees closed or close
            // sees a non-zero count.
            if (randomAccessFileHandle.closed) {
                throw new IllegalStateException("closed");
            }
            randomAccessFileHandle.openCount++;
        } finally {
            reentrantLock.unlock();
        }
        return new AposController(randomAccessFileHandle, 0L);
    }

    @Override
    public final void close() throws IOException {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // A second close returns at once, so closing twice is harmless.
            if (this.closed) {
                return;
            }
            this.closed = true;
            // still in use by open streams; the last one closes the file
            if (this.openCount != 0) {
                return;
            }
        } finally {
            reentrantLock.unlock();
        }
        // The file is closed outside the ReentrantLock but under the monitor that size and flush
        // use, so it never closes mid-read of length or mid-sync.
        synchronized (this) {
            this.file.close();
        }
    }

    public final long size() throws IOException {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
        } finally {
            reentrantLock.unlock();
        }
        long length;
        synchronized (this) {
            length = this.file.length();
        }
        return length;
    }

    /**
     * Unlike openSource, this does not check readWrite, and the offset is passed on unchecked.
     */
    public final AposController newSink(long offset) {

        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            this.openCount++;
        } finally {
            reentrantLock.unlock();
        }
        return new AposController(this, offset);
    }

    public final void flush() throws IOException {
        // readWrite is tested first, so a read-only handle throws "file handle is read-only" even
        // after close.
        if (this.readWrite) {
            ReentrantLock reentrantLock = this.lock;
            reentrantLock.lock();
            try {
                if (this.closed) {
                    throw new IllegalStateException("closed");
                }
            } finally {
                reentrantLock.unlock();
            }
            synchronized (this) {
                // FileDescriptor.sync blocks until buffered changes reach the storage device.
                this.file.getFD().sync();
            }
        } else {
            throw new IllegalStateException("file handle is read-only");
        }
    }
}
