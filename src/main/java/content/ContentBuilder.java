package content;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builds a ContentPayload: the clip and its source are given when the builder is made, the rest
 * through these setters.
 */
public interface ContentBuilder {
    ContentPayload build();

    void setLinkUri(Uri uri);

    void setExtras(Bundle extras);

    void setFlags(int flags);
}
