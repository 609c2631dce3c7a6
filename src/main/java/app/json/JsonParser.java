package app.json;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads the upload server's answer, a JSON object whose "nextRequestWaitMillis" (a number or a
 * numeric string) tells how long to wait before the next request; other fields are skipped.
 */
public final class JsonParser {
    public static final class LogResponse {
        public final long nextRequestMillis;

        LogResponse(long nextRequestMillis) {
            this.nextRequestMillis = nextRequestMillis;
        }
    }

    private JsonParser() {
    }

    public static LogResponse parse(Reader input) throws IOException {
        JsonReader reader = new JsonReader(input);
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("nextRequestWaitMillis")) {
                    if (reader.peek() == JsonToken.STRING) {
                        return new LogResponse(Long.parseLong(reader.nextString()));
                    }
                    return new LogResponse(reader.nextLong());
                }
                reader.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            reader.close();
        }
    }
}
