package app.descriptors;

/**
 * Marks an element that can stand as the source of a declaration.
 */
public interface SourceElement {
}
