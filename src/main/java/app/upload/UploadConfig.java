package app.upload;

import com.google.firebase.encoders.DataEncoder;

/**
 * How batches are sent: the encoder that writes a body as JSON and the read timeout in ms.
 */
public final class UploadConfig {
    public final DataEncoder encoder;
    public final int readTimeout;

    public UploadConfig(DataEncoder encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }
}
