package app.shared;

/**
 * A camera's zoom state: the zoom ratio, its range and the linear zoom (0 at the minimum ratio, 1
 * at the maximum).
 */
public interface ZoomInfo {
    float getZoomRatio();

    float getMaxZoomRatio();

    float getMinZoomRatio();

    float getLinearZoom();
}
