/*
 * Callback pair for a file task: an error, or a serializable result.
 */
package app.io.files;

import java.io.Serializable;

public interface WriteListener {
    void onError(FileException fileException);

    void onSuccess(Serializable serializable);
}
