package app.global;

import app.display.ModeHolder;

/**
 * The mode marker shared process-wide; the monitoring module replaces it when it is built.
 */
public final class GlobalState {
    public static volatile ModeHolder modeHolder;

    private GlobalState() {
    }
}
