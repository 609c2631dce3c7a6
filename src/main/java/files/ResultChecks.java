package files;

import java.io.File;

/**
 * What follows a successful print from a file: the printed file, an image the app wrote only to
 * print it, is removed.
 */
public final class ResultChecks {

    private ResultChecks() {
    }

    public static void handleFile(String path) {
        new File(path).delete();
    }
}
