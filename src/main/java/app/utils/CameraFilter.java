/*
 * Filters a list of camera holders, keeping only those whose lens-facing value equals the
 * criterion given at construction, in their original order; a null criterion keeps every camera.
 */
package app.utils;

import java.util.ArrayList;
import java.util.List;

import app.camera.request.CameraDeviceHolder;

/** Keeps the cameras whose lens faces the wanted way (CameraCharacteristics.LENS_FACING_*); null keeps all. */
public final class CameraFilter {
    private final Integer lensFacing;

    public CameraFilter(Integer lensFacing) {
        this.lensFacing = lensFacing;
    }

    public Integer getCriteria() {
        return lensFacing;
    }

    public List<CameraDeviceHolder> filter(List<CameraDeviceHolder> cameras) {
        List<CameraDeviceHolder> kept = new ArrayList<>();
        for (CameraDeviceHolder camera : cameras) {
            // Equals is called on the criterion, so a camera reporting a null lens facing is
            // dropped unless the criterion is null.
            if (lensFacing == null || lensFacing.equals(camera.getLensFacing())) {
                kept.add(camera);
            }
        }
        return kept;
    }
}
