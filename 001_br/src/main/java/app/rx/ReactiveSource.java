package app.rx;

import types.TypeComponent;
import types.TypeProjection;

import typemarkers.TypeMarker;

/**
 * Joins TypeComponent and TypeMarker; implementers expose their result as a TypeProjection.
 */
public interface ReactiveSource extends TypeComponent, TypeMarker {
    TypeProjection getResult();
}
