package app.shape;

/**
 * Receives the AbortState from which corner and edge shapes are read.
 */
public interface ShapeAppearanceHolder {
    void setShapeAppearanceModel(AbortState bordersController);
}
