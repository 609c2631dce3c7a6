package content.fileprovider;

import android.net.Uri;

import java.io.File;

/**
 * A file provider's path strategy: maps a content URI back to the file it names.
 */
public interface CardReaderSession {
    File getFileForUri(Uri uri);
}
