package app.adapter;

import app.camera.extras.RepeatingRequestMarker;

import androidx.camera.core.impl.T_2;

/**
 * Tells whether the camera needs to wait for its first repeating request before submitting
 * captures.
 */
public final class QuirkChecker {
    public final boolean matched;

    public QuirkChecker(T_2 quirks) {
        this.matched = quirks.g(RepeatingRequestMarker.class);
    }
}
