/*
 * Contract for objects that accept a Material ShapeAppearanceModel through a single setter.
 */
package app.shape;

public interface ShapeAppearanceHolder {
    void setShapeAppearanceModel(com.google.android.material.shape.ShapeAppearanceModel bordersController);
}
