/*
 * create copies the four values of any ZoomInfo into final fields, so later changes to a live
 * state such as ZoomRange do not alter a snapshot already handed out. Each getter returns its
 * stored field.
 */
package app.camera.state;

import app.shared.ZoomInfo;

/**
 * An unchanging snapshot of a zoom state, as published to the zoom state's observers.
 */
public final class CameraState implements ZoomInfo {
    public final float ratio;
    public final float maxRatio;
    public final float minRatio;
    public final float linearZoom;

    /**
     * The order is ratio, max, min, linear. ZoomRange's constructor instead takes max before min,
     * so arguments cannot be passed across unchanged.
     */
    public CameraState(float ratio, float maxRatio, float minRatio, float linearZoom) {
        this.ratio = ratio;
        this.maxRatio = maxRatio;
        this.minRatio = minRatio;
        this.linearZoom = linearZoom;
    }

    public static CameraState create(ZoomInfo zoomState) {
        // Each getter of the source is read once; the snapshot keeps no link to the source.
        return new CameraState(zoomState.getZoomRatio(), zoomState.getMaxZoomRatio(), zoomState.getMinZoomRatio(), zoomState.getLinearZoom());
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
