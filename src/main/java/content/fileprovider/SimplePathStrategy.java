/*
 * Maps content URIs to files under named roots held in mRoots, which callers fill by tag. The
 * first path segment picks the root and the rest names a file beneath it.
 */
package content.fileprovider;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class SimplePathStrategy implements CardReaderSession {
    public final HashMap<String, File> mRoots = new HashMap<>();
    public final String mAuthority;

    public SimplePathStrategy(String authority) {
        this.mAuthority = authority;
    }

    /**
     * Drops one trailing slash from each side, then requires equality or a "/" boundary, so
     * "/a/bc" is not a child of "/a/b".
     */
    public static boolean isChildPath(String child, String parent) {
        String child2 = child.endsWith("/") ? child.substring(0, child.length() - 1) : child;
        String parent2 = parent.endsWith("/") ? parent.substring(0, parent.length() - 1) : parent;
        return child2.equals(parent2) || child2.startsWith(parent2 + "/");
    }

    public final File getFileForUri(Uri uri) {
        String path = uri.getEncodedPath();
        // For "/docs/x/y.txt", splitIndex is 5, the tag is "docs" and fileName is "x/y.txt".
        int splitIndex = path.indexOf('/', 1);
        String tag = Uri.decode(path.substring(1, splitIndex));
        String fileName = Uri.decode(path.substring(splitIndex + 1));
        File root = this.mRoots.get(tag);
        if (root != null) {
            File file = new File(root, fileName);
            try {
                // Canonicalizing resolves ".." and links, so "/docs/../z" ends outside the root
                // and raises SecurityException.
                File file2 = file.getCanonicalFile();
                if (isChildPath(file2.getPath(), root.getPath())) {
                    return file2;
                }
                throw new SecurityException("Resolved path jumped beyond configured root");
            } catch (IOException e) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
            }
        } else {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
    }
}
