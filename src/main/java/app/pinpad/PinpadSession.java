package app.pinpad;

import app.window.WindowLayoutInfo;

/**
 * Told of each new window layout by the window-layout consumer (ConsumerAdapter kind 0).
 */
public interface PinpadSession {
    void onWindowLayoutChanged(WindowLayoutInfo layoutInfo);
}
