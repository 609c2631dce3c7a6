package app.metadata2;

/**
 * Empty abstract class with no members.
 */
public abstract class AccessorKindMapping {
}
