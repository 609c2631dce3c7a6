/*
 * Runnable that either writes a byte array to a file or deletes, from a handler's cache directory,
 * the files named in another directory. The constructor used sets state and data together, and
 * writeFile branches on state. run turns every failure into a FileException passed to onError, so
 * callers learn the outcome only through the WriteListener.
 */
package app.io.files;

import app.cyrarix.SessionHandler;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileWriteTask implements Runnable {
    public final File file;
    public final WriteListener callback;
    // 0: write the byte array in data to file; otherwise delete the entries listed in file from the handler's directory
    public int state;
    public Object data;

    public final void writeFile() throws FileException, IOException {
        switch (this.state) {
            case 0:
                File outputFile = this.file;
                // Any existing file is removed first, so createNewFile returning false means the
                // path still exists.
                SessionHandler.deleteExisting(outputFile);
                if (!outputFile.createNewFile()) {
                    throw new FileException("Couldn't create a file " + outputFile);
                }
                FileOutputStream fileOutputStream = null;
                try {
                    FileOutputStream fileOutputStream2 = new FileOutputStream(outputFile);
                    fileOutputStream = fileOutputStream2;
                    fileOutputStream2.write((byte[]) this.data);
                    // The listener receives the file name before the stream is closed in finally.
                    this.callback.onSuccess(outputFile.getName());
                    break;
                } finally {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                }
            default:
                // Each listed name is resolved against getCacheDir2(), not against file; a null
                // listing raises an exception that run routes to onError.
                for (String str : this.file.list()) {
                    SessionHandler.deleteExisting(new File(((SessionHandler) this.data).getCacheDir2(), str));
                }
                this.callback.onSuccess(null);
                break;
        }
    }

    @Override
    public void run() {
        try {
            writeFile();
        } catch (FileException e) {
            this.callback.onError(e);
        } catch (Exception e2) {
            // Anything else, such as an IOException or a failed cast of data, is wrapped.
            this.callback.onError(new FileException(e2));
        }
    }

    /**
     * Leaves state at 0 and data null; the other two constructors set both.
     */
    public FileWriteTask(File file, WriteListener writeListener) {
        this.file = file;
        this.callback = writeListener;
    }

    public FileWriteTask(File file, WriteListener writeListener, byte[] bArr) {
        this(file, writeListener);
        this.state = 0;
        this.data = bArr;
    }

    public FileWriteTask(SessionHandler sessionHandler, File file, WriteListener callbackAdapter) {
        this(file, callbackAdapter);
        this.state = 1;
        this.data = sessionHandler;
    }
}
