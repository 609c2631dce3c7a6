/*
 * Tracks a zoom ratio within fixed bounds and derives a linear zoom from it. setZoomRatio rejects
 * a ratio outside the bounds before changing any state, then stores the ratio and recomputes the
 * linear value. The getters report the last accepted state.
 */
package app.camera.request;

import app.shared.ZoomInfo;

/**
 * The live zoom state of a camera between its minimum and maximum ratio. refresh puts it back at
 * ratio 1.0; the linear zoom follows the ratio (0 at the minimum, 1 at the maximum).
 */
public final class ZoomRange implements ZoomInfo {
    private final float maxRatio;
    private final float minRatio;
    private float ratio;
    private float linearZoom;

    /**
     * The maximum comes before the minimum. ratio and linearZoom stay 0 until refresh or
     * setZoomRatio runs.
     */
    public ZoomRange(float maxRatio, float minRatio) {
        this.maxRatio = maxRatio;
        this.minRatio = minRatio;
    }

    public void refresh() {
        // Throws when 1.0 lies outside [minRatio, maxRatio].
        setZoomRatio(1.0f);
    }

    public void setZoomRatio(float zoomRatio) {
        if (zoomRatio > maxRatio || zoomRatio < minRatio) {
            throw new IllegalArgumentException("Requested zoomRatio " + zoomRatio + " is not within valid range [" + minRatio + " , " + maxRatio + "]");
        }
        this.ratio = zoomRatio;
        // A fixed range has no span to divide by, so the linear zoom is pinned to 0.
        if (maxRatio == minRatio) {
            this.linearZoom = 0.0f;
        } else if (zoomRatio == maxRatio) {
            this.linearZoom = 1.0f;
        } else if (zoomRatio == minRatio) {
            this.linearZoom = 0.0f;
        } else {
            float inverseRatio = 1.0f / zoomRatio;
            float inverseMax = 1.0f / maxRatio;
            float inverseMin = 1.0f / minRatio;
            // Interpolates on reciprocals, not on the ratios themselves: with min 1 and max 4,
            // ratio 2 gives (0.5 - 1) / (0.25 - 1) ≈ 0.667, not 1/3.
            this.linearZoom = (inverseRatio - inverseMin) / (inverseMax - inverseMin);
        }
    }

    @Override
    public float getZoomRatio() {
        return ratio;
    }

    @Override
    public float getMaxZoomRatio() {
        return maxRatio;
    }

    @Override
    public float getMinZoomRatio() {
        return minRatio;
    }

    @Override
    public float getLinearZoom() {
        return linearZoom;
    }
}
