package upload;

import app.sync.Runner;

/**
 * A request run for the plugin; the result is published under requestId.
 */
public final class UploadRequest {
    public final String requestId;
    public final Runner task;

    public UploadRequest(String requestId, Runner task) {
        this.requestId = requestId;
        this.task = task;
    }
}
