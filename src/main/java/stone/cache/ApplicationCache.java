package stone.cache;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the SDK's bundled files (such as the EMV table files) for the given context.
 */
public class ApplicationCache {

    private final Context context;

    public ApplicationCache(final Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The whole stream as UTF-8 text, lines joined with '\n'; the stream is closed. A read error
     * gives null.
     */
    public String readRawTextFile(final InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        final StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line);
            }
        } catch (IOException e) {
            return null;
        }
        return text.toString();
    }
}
