package app.types2;

import N8.A_2;

/**
 * Exposes a type. ValueWrapper throws IllegalStateException rather than returning null.
 */
public interface TypedElement {
    A_2 getType();
}
