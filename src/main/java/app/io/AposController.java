package app.io;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

/**
 * A sink that writes into a RandomAccessFileHandle from a file position on (okio's file-handle
 * sink). It counts as one of the handle's open streams: closing the last stream of a closed handle
 * closes the file.
 */
public final class AposController implements Sink {
    public final RandomAccessFileHandle handle;
    public long position;
    public boolean closed;

    public AposController(RandomAccessFileHandle handle, long position) {
        this.handle = handle;
        this.position = position;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        byte[] bytes = source.readByteArray(byteCount);
        synchronized (handle) {
            RandomAccessFile file = handle.file;
            file.seek(position);
            file.write(bytes);
        }
        position += bytes.length;
    }

    @Override
    public void flush() throws IOException {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        handle.flush();
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        ReentrantLock lock = handle.lock;
        lock.lock();
        try {
            handle.openCount--;
            if (handle.openCount != 0 || !handle.closed) {
                return;
            }
        } finally {
            lock.unlock();
        }
        synchronized (handle) {
            handle.file.close();
        }
    }
}
