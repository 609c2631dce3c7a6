/*
 * Declares an empty abstract class with no members or behaviour of its own.
 */
package app.metadata;

public abstract class PrimitiveKindMapping {
}
