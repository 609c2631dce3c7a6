package app.types3;

/**
 * Declares no members; it only narrows TypeBound as a marker.
 */
public interface TypeSpec extends TypeBound {
}
