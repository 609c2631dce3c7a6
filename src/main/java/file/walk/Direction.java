/*
 * Order choices for a directory walk; FileTreeIterator maps each constant to an entry type.
 */
package file.walk;

public enum Direction {
    TOP_DOWN(),
    BOTTOM_UP();
}
