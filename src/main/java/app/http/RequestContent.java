package app.http;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class RequestContent {
    private RequestContent() {
    }

    /** A request body of the text, encoded in UTF-8 (or the media type's charset). */
    public static RequestBody create(MediaType contentType, String content) {
        return RequestBody.create(content, contentType);
    }
}
