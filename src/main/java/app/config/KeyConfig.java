package app.config;

import app.camera.request.SessionHolder;

/**
 * Opens capture sessions through the session it holds.
 */
public final class KeyConfig {
    public final SessionHolder session;

    public KeyConfig(SessionHolder session) {
        this.session = session;
    }
}
