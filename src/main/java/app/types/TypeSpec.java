/*
 * Marker interface that extends TypeBound without adding any methods.
 */
package app.types;

public interface TypeSpec extends TypeBound {
}
